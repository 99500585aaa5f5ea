/*
 * Adapts the news list to a RecyclerView with one fixed header row in front of the items.
 * getItemViewType picks the row kind by position, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills a content row from datas at position minus one and opens the news
 * detail page on tap. datas is the list passed to setDatas, held by reference, so the owner's
 * changes appear after it calls notifyDataSetChanged.
 */
package com.welrora.app.ui.info.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.MySingleton;
import com.welrora.app.R;
import com.welrora.app.WebView2Activity;
import com.welrora.app.ZJApplication;
import com.welrora.app.ui.components.CircleImageView;
import com.welrora.app.ui.info.domain.NewsInfo;
import com.welrora.app.utils.SystemInfoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter {

    private List<NewsInfo> datas;
    private Context context;
    private List<String> itemList = new ArrayList<>();

    public NewsListAdapter(Context context) {

        this.context = context;
    }


    /**
     * Must be called before the RecyclerView asks for getItemCount, which dereferences datas.
     */
    public void setDatas(List<NewsInfo> datas) {
        this.datas = datas;
    }

    //Headview
    private static final int TYPE_HEADER = 2;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 2), position 1 the large first story (type 0) and every
        // later position a regular row (type 1). Because type 0 occurs only at position 1, holders
        // resized for the large row are recycled only into that position.
        int viewType = 1;
        if (position == 0) {
            viewType = TYPE_HEADER;
        } else if (position == 1) {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_news_header, parent, false);
            holder = new HeaderViewHolder(v);
        } else {
            // Types 0 and 1 share ContentHolder and differ only in layout.
            View view = LayoutInflater.from(context).inflate(viewType == 0 ? R.layout.fragment_info_news_list_item_big : R.layout.fragment_info_news_list_item, parent, false);
            holder = new ContentHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

        } else {
            ContentHolder contentHolder = (ContentHolder) holder;

            // Full width (-1, MATCH_PARENT) and wrap-content height (-2) are set on each bind.
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2);
            contentHolder.cardView.setLayoutParams(lp);

            // Positions are shifted by one for the header, so position 1 shows datas[0].
            final NewsInfo newsInfo = datas.get(position - 1);

            if (!TextUtils.isEmpty(newsInfo.cover_img)) {
                contentHolder.newsIv.setImageUrl(newsInfo.cover_img, MySingleton.getInstance(context).getImageLoader());
            } else {
                contentHolder.newsIv.setImageUrl(null, MySingleton.getInstance(context).getImageLoader());
            }

            //title
            if (!TextUtils.isEmpty(newsInfo.title)) {
                contentHolder.titleTv.setText(newsInfo.title);
            } else {
                // Empty strings overwrite text left over from the row this holder displayed
                // before.
                contentHolder.titleTv.setText("");
            }
            //content
            if (!TextUtils.isEmpty(newsInfo.short_content)) {
                contentHolder.contentTv.setText(newsInfo.short_content);
            } else {
                contentHolder.contentTv.setText("");
            }
            //time
            if (!TextUtils.isEmpty(newsInfo.add_time)) {
                // add_time holds seconds since the epoch; it is turned into milliseconds and
                // formatted as year-month-day in the default time zone, and a non-numeric value
                // makes parseLong throw.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Long timeLong = new Long(Long.parseLong(newsInfo.add_time) * 1000);
                String time = formatter.format(timeLong);
                contentHolder.timeTv.setText(time);
            } else {
                contentHolder.timeTv.setText("");
            }

                contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentW = new Intent(context, WebView2Activity.class);
                        intentW.putExtra("title","");
                        // The detail address is the news detail endpoint with news_id appended;
                        // the title extra is left empty.
                        String urlStr = "http://api.schoolapp.example/school/news/detail/" + newsInfo.news_id;
                        intentW.putExtra("url", urlStr);
                        context.startActivity(intentW);
                    }
                });

            if (position == 1) {
                WindowManager wm = (WindowManager) ZJApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
                @SuppressWarnings("deprecation")
                int kScreen_Width = wm.getDefaultDisplay().getWidth();
                // The cover spans the screen width less 40 dp, with a height of 0.58 times that
                // width. Example: on a 1080 px screen where 40 dp is 120 px, that gives 960 by 556
                // px, with 556.8 truncated.
                int newWidth = kScreen_Width - SystemInfoUtils.dip2px(context, 40);

                LinearLayout.LayoutParams coverLp = new LinearLayout.LayoutParams(newWidth, (int) (newWidth * 0.58));
                contentHolder.newsIv.setLayoutParams(coverLp);
            }


        }

    }

    @Override
    public int getItemCount() {
        // The count is one more than the data size for the header, so an empty list still shows
        // the header row.
        return datas.size() + 1;
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.newa_list_news_iv)
        CircleImageView newsIv;

        @Bind(R.id.newa_list_title_tv)
        AppCompatTextView titleTv;

        @Bind(R.id.newa_list_content_tv)
        AppCompatTextView contentTv;

        @Bind(R.id.card_view)
        LinearLayout cardView;

        @Bind(R.id.newa_list_time_tv)
        AppCompatTextView timeTv;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_header_line)
        LinearLayout viewHeaderLine;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
