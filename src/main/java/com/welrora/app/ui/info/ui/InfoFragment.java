/*
 * Shows a banner carousel with a row of position dots above a paged news list that reloads on
 * pull-down and loads the next page when scrolled to its end. onCreateView binds the views and
 * initView wires both adapters to the fragment's own lists, then starts the banner and first news
 * requests. Network callbacks refill those lists in place and notify the adapters, and the page
 * counter is shared by refresh and load-more. The spinner doubles as a busy flag that blocks
 * load-more, and pull-down is enabled only while the app bar is fully expanded, tracked between
 * onResume and onPause.
 */
package com.welrora.app.ui.info.ui;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestAdvanceDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.info.domain.BannerInfo;
import com.welrora.app.ui.info.domain.NewsInfo;
import com.welrora.app.utils.ZhijiaoBaseJsonResponseHandler;
import com.welrora.app.utils.ZhijiaoClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InfoFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {
    private static final String TAG = "InfoFragment";

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.point_llay)
    LinearLayout pointLlay;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;

    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    //展示点List
    private List<ImageView> imgGlyPoints = new ArrayList<>();

    /**
     * Same instance handed to the banner adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<BannerInfo> bannerDatas = new ArrayList<>();
    /**
     * Shared with the news adapter the same way; refreshes clear it and load-more appends to it.
     */
    private List<NewsInfo> newsDatas = new ArrayList<>();

    private BannerListAdapter mAdapter;
    private NewsListAdapter adapter;

    //分页加载参数
    private Integer page = 1;
    /**
     * The page field is the next page to request and starts at 1; page and pageSize are sent as
     * the p and ps query values.
     */
    private Integer pageSize = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        // Binding must come before initView, which uses every bound view.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        //轮播图
        mAdapter = new BannerListAdapter(mContext);
        mAdapter.setDatas(bannerDatas);
        viewPager.setAdapter(mAdapter);
        // The margin is in raw pixels, so its on-screen size varies with screen density.
        int marginPixels = 10;//设置间距大小
        viewPager.setPageMargin(marginPixels);
        // Keeps up to three pages on each side of the current one alive instead of rebuilding
        // them.
        viewPager.setOffscreenPageLimit(3);//设置显示数量
        viewPager.addOnPageChangeListener(this);
        //设置数据
        getBannerData();
        //News
        adapter = new NewsListAdapter(mContext);
        adapter.setDatas(newsDatas);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Item changes do not resize the list view itself, letting RecyclerView skip relayout of
        // its bounds.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // 设置数据
        getNewsInfo(true);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.C1);
        // 上拉加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires when scrolling stops with the last item visible; with ten items
                // it triggers once index 9 is shown, requesting the current value of page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() == newsDatas.size() - 1) {
                    // The spinner is on during every news request, so this also keeps load-more
                    // from overlapping a refresh or another load.
                    if (!refreshLayout.isRefreshing()) {
                        getNewsInfo(false);
                    }
                }
            }
        });
    }

    /**
     * 动态添加点
     */
    private void addPoint() {
        // With no banners the dot row is left as it was.
        if (bannerDatas.size() != 0) {
            pointLlay.setVisibility(View.VISIBLE);
            int pointW = (int) getResources().getDimension(R.dimen.dimen_size_5);
            int margin = (int) getResources().getDimension(R.dimen.dimen_size_4);
            // Clearing both the views and the list keeps index i of imgGlyPoints equal to pager
            // position i across reloads.
            pointLlay.removeAllViews();
            imgGlyPoints.clear();
            for (int i = 0; i < bannerDatas.size(); i++) {
                ImageView point = new ImageView(getActivity());
                // The first dot starts marked as selected; later page changes move the mark
                // through setPoint.
                if (i == 0) {
                    point.setImageResource(R.drawable.point_gray);
                } else {
                    point.setImageResource(R.drawable.point_white);
                }
                pointLlay.addView(point);
                //将点放入集合以便处理
                imgGlyPoints.add(point);
                // Layout params are read after addView, because LinearLayout gives the child its
                // own LayoutParams only when it is added.
                LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) point.getLayoutParams();
                pl.width = pointW;
                pl.height = pointW;
                pl.leftMargin = margin;
                pl.rightMargin = margin;
                point.setLayoutParams(pl);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setPoint(position);
    }

    /**
     * 处理位置点
     */
    private void setPoint(int selectItems) {
        // Marks exactly the dot at the selected position: selecting page 2 of 4 turns dot 2 gray
        // and dots 0, 1 and 3 white. A position past the last dot leaves all dots white.
        for (int i = 0; i < imgGlyPoints.size(); i++) {
            ImageView p = imgGlyPoints.get(i);
            if (selectItems == i) {
                p.setImageResource(R.drawable.point_gray);
            } else {
                p.setImageResource(R.drawable.point_white);
            }
        }
    }

    /**
     * 获取banner
     */
    private void getBannerData() {
        RequestParams params = new RequestParams();
        Student student = LogicService.accountManager().loadCurrentStudent();
        Teacher teacher = LogicService.accountManager().loadCurrentTeacher();
        // A student supplies its school id as sch_id, while a teacher adds an empty sch_id.
        if (student != null) {
            params.add("sch_id", "" + student.getSchoolId());
        }
        if (teacher != null) {
            params.add("sch_id", "");
        }
        Log.d(TAG, "banner params===http://api.school-news.example/school/news/banner?" + params.toString());
        ZhijiaoClient.get(mContext, "http://api.school-news.example/school/news/banner", params, new ZhijiaoBaseJsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                // A null result leaves the previous banners in place, but the app bar visibility
                // is still updated.
                if (response != null) {
                    bannerDatas.clear();
                    bannerDatas.addAll((List<BannerInfo>) response);
                    Log.d(TAG, "banner datas===========" + bannerDatas.size());
                    mAdapter.notifyDataSetChanged();
                    //动态添加小点
                    if (pointLlay != null) {
                        addPoint();
                    }
                }
                showAppbar();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                showAppbar();
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Log.d(TAG, "banner parseResponse rawJsonData===" + rawJsonData);
                JSONObject object = new JSONObject(rawJsonData);
                int code = object.getInt("ret");
                // Only ret 0 decodes data.banner_list into a banner list; any other code is left
                // to the base handler, and malformed JSON throws out of this method.
                if (code == 0) {
                    return mGson.fromJson(object.getJSONObject("data").getJSONArray("banner_list").toString(), new TypeToken<List<BannerInfo>>() {
                    }.getType());
                } else {
                    // 解析错误信息，返回异常
                    return super.parseResponse(rawJsonData, isFailure);
                }
            }
        });
    }

    /**
     * The app bar shows only while banners are loaded. The parsed banner response arrives after
     * onFinish, so this runs from onSuccess and onFailure.
     */
    private void showAppbar() {
        if (appbarLayout == null) {
            return;
        }
        // The count comes from bannerDatas through the adapter, so it reflects the latest
        // successful load.
        if (mAdapter.getCount() == 0) {
            appbarLayout.setVisibility(View.GONE);
        } else {
            appbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isRefresh resets page to 1 and replaces the list, while false appends the current page. A
     * logged-in student is served by a direct HTTP request with its school id; otherwise the
     * request goes through infoManager with the same paging values.
     */
    private void getNewsInfo(final boolean isRefresh) {
        Student student = LogicService.accountManager().loadCurrentStudent();
        LogicService.accountManager().loadCurrentTeacher();
        if (isRefresh) {
            page = 1;
        }
        RequestParams params = new RequestParams();
        if (student != null) {
            params.add("sch_id", "" + student.getSchoolId());
            params.add("p", page.toString());
            params.add("ps", pageSize.toString());
            Log.d(TAG, "newInfo params===http://api.school-news.example/school/news/?" + params.toString());
            ZhijiaoClient.get(mContext, "http://api.school-news.example/school/news/", params, new ZhijiaoBaseJsonResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Turning the spinner on here is what blocks load-more until onFinish turns it
                    // off.
                    refreshLayout.setRefreshing(true);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (refreshLayout == null) {
                        return;
                    }
                    refreshLayout.setRefreshing(false);
                    // The empty view follows the adapter's item count after each request ends,
                    // whether it added items or not.
                    if (adapter.getItemCount() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                    if (response != null) {
                        if (isRefresh) {
                            newsDatas.clear();
                        }
                        newsDatas.addAll((List<NewsInfo>) response);
                        Log.d(TAG, "newInfo datas===========" + newsDatas.size());
                        adapter.notifyDataSetChanged();
                        // page advances only when items arrived: a refresh that returns 10 items
                        // sets it to 2, and a later empty page keeps it at 2 so the next scroll
                        // asks for page 2 again.
                        if (((List<NewsInfo>) response).size() > 0) {
                            page++;
                        }
                        Log.d(TAG, "newInfo page===========" + String.valueOf(page));
                    }
                }

                // Failure changes no data; the list stays as it was.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {

                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d(TAG, "newInfo parseResponse===" + rawJsonData);
                    JSONObject object = new JSONObject(rawJsonData);
                    int code = object.getInt("ret");
                    // Decoding mirrors the banner handler but reads data.news_list into NewsInfo
                    // items.
                    if (code == 0) {
                        return mGson.fromJson(object.getJSONObject("data").getJSONArray("news_list").toString(), new TypeToken<List<NewsInfo>>() {
                        }.getType());
                    } else {
                        // 解析错误信息，返回异常
                        return super.parseResponse(rawJsonData, isFailure);
                    }
                }
            });
        } else {
            refreshLayout.setRefreshing(true);
            // The same page and pageSize go to infoManager, and the callback applies the same
            // replace-or-append and page rules as the direct request.
            LogicService.infoManager().loadNewInfo(page, pageSize, new RequestAdvanceDataCallback<List<NewsInfo>>() {
                @Override
                public void onSuccess(List<NewsInfo> newsInfos) {
                    // This path has no start hook, so the indicator is shown before the call and
                    // cleared on success and on failure.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (newsInfos != null) {
                        if (isRefresh) {
                            newsDatas.clear();
                        }
                        newsDatas.addAll(newsInfos);
                        Log.d(TAG, "newInfo datas===========" + newsDatas.size());
                        adapter.notifyDataSetChanged();
                        if (newsInfos.size() > 0) {
                            page++;
                        }
                        Log.d(TAG, "newInfo page===========" + String.valueOf(page));
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    // Failure only clears the spinner; the data and page stay unchanged.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view, which is why later network callbacks check
        // refreshLayout, pointLlay and appbarLayout for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-down reloads news from page 1 only; banners are fetched once, from initView.
        getNewsInfo(true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-down is allowed only when the app bar sits fully expanded at offset 0; any collapse
        // disables it.
        refreshLayout.setEnabled(verticalOffset == 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is attached only while the fragment is resumed and removed in
        // onPause, so pull-down gating does not run in the background.
        appbarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appbarLayout.removeOnOffsetChangedListener(this);
    }

}
