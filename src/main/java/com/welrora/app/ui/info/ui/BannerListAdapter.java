/*
 * Feeds banner pages to a ViewPager from a list the caller supplies through setDatas and keeps
 * sharing. Each page is inflated on demand, filled with the banner's cover image and title, and
 * opens a web view for that banner's article when tapped. Pages are keyed by their own view, so
 * the pager adds, matches and removes them by identity.
 */
package com.welrora.app.ui.info.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.app.R;
import com.welrora.app.WebViewActivity;
import com.welrora.app.ui.info.domain.BannerInfo;
import com.welrora.app.utils.ImageUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class BannerListAdapter extends PagerAdapter {

    private Context context;

    private List<BannerInfo> datas;

    public BannerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference, so later changes by the caller show after
     * notifyDataSetChanged; it must be set before the pager queries getCount, which reads its
     * size.
     */
    public void setDatas(List<BannerInfo> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged,
        // so a refilled banner list never shows stale views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_info_banner_list_item, null);
        final AppCompatImageView bannerIv = (AppCompatImageView) v.findViewById(R.id.banner_list_banner_iv);
        final AppCompatTextView bannerTv = (AppCompatTextView) v.findViewById(R.id.banner_list_banner_tv);
        BannerInfo bannerInfo = datas.get(position);
        if (!TextUtils.isEmpty(bannerInfo.cover_img)) {
            ImageUtil.loadListImage2(bannerIv, bannerInfo.cover_img, context);
        }
        if (!TextUtils.isEmpty(bannerInfo.title)) {
            bannerTv.setText(bannerInfo.title);
        } else {
            bannerTv.setText("");
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article id is read from the list at tap time and appended to the detail
                // path, which the web view loads under a fixed title string.
                Intent intentW = new Intent(context, WebViewActivity.class);
                intentW.putExtra("title", context.getResources().getString(R.string.menu_info_school));
                String urlStr = "http://api.school-news.example/school/news/detail/" + datas.get(position).news_id;
                intentW.putExtra("url", urlStr);
                context.startActivity(intentW);
            }
        });
        container.addView(v);
        return v;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
