/*
 * Full-screen swipeable photo viewer: the intent supplies either a list of Photo objects or a
 * single image path, which is turned into a list and fed to a ViewPager through BannerAdapter. A
 * page-change listener keeps the current index in step with the "n/total" counter, and a delayed
 * call jumps to the starting page. An exception during touch dispatch closes the screen, and
 * onDestroy drops the adapter and the list.
 */
package com.welrora.app.ui.chart;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.welrora.app.R;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.chart.view.MyPhotoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewListActivity extends BaseActivity {
    public static final String EXTRA_PATHS = "paths";
    public static final String EXTRA_FILE_ID = "extra_file_id";
    public static final String EXTRA_INDEX = "index";
    ViewPager mViewPager;

    @Bind(R.id.tvCurIndex)
    TextView tvCurIndex;
    @Bind(R.id.tvCount)
    TextView tvCount;
    @Bind(R.id.llCount)
    LinearLayout llCount;

    ArrayList<Photo> datas;
    /**
     * Zero-based page currently shown; it starts at EXTRA_INDEX and is updated on each page
     * selection.
     */
    private int index;
    private String fileId;

    /**
     * Serializable so that a list of these can travel as an intent extra and be read back with
     * getSerializableExtra.
     */
    public static class Photo implements Serializable {

        private String photo_id;
        private String img_url;

        public Photo(String img_url) {
            this.img_url = img_url;
        }

        public Photo() {
        }

        public String getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(String photo_id) {
            this.photo_id = photo_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_list);
        ButterKnife.bind(this);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        // Either a list of photos or a single image path
        Object paths = getIntent().getSerializableExtra(EXTRA_PATHS);
        // A list is assumed to hold Photo elements; anything else is cast to String and wrapped as
        // one photo, so a missing extra gives a single Photo with a null URL.
        if (paths instanceof java.util.ArrayList) {
            datas = (ArrayList<Photo>) paths;
        } else {
            String simpath = (String) paths;
            datas = new ArrayList<>();
            datas.add(new Photo(simpath));
        }

        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        fileId = getIntent().getStringExtra(EXTRA_FILE_ID);

        if (datas != null) {
            // The counter only appears when there are at least two photos.
            if (datas.size() <= 1) {
                llCount.setVisibility(View.GONE);
            } else {
                llCount.setVisibility(View.VISIBLE);
            }
            mViewPager.setAdapter(new BannerAdapter(datas));
            // Shows the starting index from the intent at once, before the pager has actually
            // moved to that page.
            updateBottomText();
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    index = position;
                    updateBottomText();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The jump to the starting page runs 200 ms later; the null check skips it if
            // onDestroy has already cleared mViewPager.
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                }
            }, 200);
        }
    }

    /**
     * Turns the zero-based index into one-based text, e.g. index 2 with 5 photos shows "3" and
     * "/5".
     */
    private void updateBottomText() {
        tvCurIndex.setText((index + 1) + "");
        tvCount.setText("/" + datas.size());
    }



    public class BannerAdapter extends PagerAdapter {
        List<Photo> datas;

        public BannerAdapter(List<Photo> datas) {
            this.datas = datas;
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
            // An identity check is enough because instantiateItem returns the view itself as the
            // page key.
            return view == object;
        }

        /**
         * Each page is a new full-size MyPhotoView whose image is requested with ResizeOptions set
         * to the screen's width and height in pixels.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyPhotoView imageView = new MyPhotoView(PhotoViewListActivity.this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            ResizeOptions resizeOptions = new ResizeOptions(width, height);
            imageView.setImageUri(datas.get(position).getImg_url(), resizeOptions);
            container.addView(imageView);
            return imageView;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean b = false;
        try {
            b = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter releases the page views; the posted runnable relies on mViewPager
        // becoming null here.
        mViewPager.setAdapter(null);
        mViewPager = null;
        datas = null;
    }
}
