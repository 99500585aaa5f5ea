/*
 * Shows a paged news list for the current student's school beneath a collapsing app bar, with
 * pull-to-refresh and a top bar that fades in as the list scrolls. initView wires the RecyclerView
 * to NewsListAdapter, which holds the same newsDatas list this fragment fills, and starts the
 * first load. getNewsInfo either resets and reloads from page 1 or appends the next page. Its
 * callbacks update newsDatas, page, canGetNextPage and loadingNextPage, and drop any response
 * whose newsRequestSeq a later refresh has superseded. initView, onShow, the scroll listener and
 * onRefresh are its callers.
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
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestAdvanceDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.info.domain.BannerInfo;
import com.welrora.app.ui.info.domain.NewsInfo;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ZhijiaoBaseJsonResponseHandler;
import com.welrora.app.utils.ZhijiaoClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener {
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
    @Bind(R.id.fixedTopBar)
    LinearLayout fixedTopBar;
    @Bind(R.id.fixedTopBarContent)
    RelativeLayout fixedTopBarContent;
    @Bind(R.id.img_no_data)
    ImageView imgNoData;

    /**
     * Holds one dot view per banner in banner order, so setPoint can index it by ViewPager
     * position.
     */
    private List<ImageView> imgGlyPoints = new ArrayList<>();
    private List<BannerInfo> bannerDatas = new ArrayList<>();
    /**
     * The next page number to request, reset to 1 on refresh and advanced only when a page returns
     * at least one item.
     */
    private Integer page = 1;
    private Integer pageSize = 10;
    private List<NewsInfo> newsDatas = new ArrayList<>();
    private NewsListAdapter adapter;

    /**
     * The student and the time in seconds of the last reload triggered by onShow. lastGetDataTime
     * starts at 0, so the first onShow always reloads.
     */
    private int currentStudentId = 0;
    private long lastGetDataTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set here, before onCreateView, because initView and the network client both
        // use it.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onShow() {
        long dateNow = System.currentTimeMillis() / 1000;
        int selectStudentId = LogicService.accountManager().loadCurrentStudentId();
        // Reloads from page 1 when the selected student differs from the last one loaded, or when
        // more than 1800 s (30 minutes) have passed. Example: with the last load at 5000 s, a time
        // of 6801 s gives 1801 > 1800 and reloads; at 6800 s it does not.
        if (selectStudentId != currentStudentId || (dateNow - lastGetDataTime) > 30 * 60) {
            currentStudentId = selectStudentId;
            lastGetDataTime = dateNow;
            getNewsInfo(true);
        }
    }

    private BannerListAdapter mAdapter;

    private void initView() {
        // The top bar starts invisible; onScrolled and each refresh set its alpha.
        fixedTopBar.setAlpha(0f);

        adapter = new NewsListAdapter(mContext);
        adapter.setDatas(newsDatas);
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until onOffsetChanged reports the app bar fully expanded.
        refreshLayout.setEnabled(false);
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_color);
        refreshLayout.setColorSchemeResources(R.color.C1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The initial load leaves currentStudentId and lastGetDataTime untouched, so onShow still
        // decides on its own whether to reload.
        getNewsInfo(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires on every idle state at any scroll position. It is skipped while
                // refreshing, while a page request is pending, after an empty page, or while the
                // list is empty, so an empty list never pages forward.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canGetNextPage && !loadingNextPage && !refreshLayout.isRefreshing() && newsDatas.size() > 0) {
                    getNewsInfo(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollY accumulates every dy since the last refresh, which zeroes it together
                // with scrollToPosition(0).
                scrollY += dy;
                if (scrollY >= SystemInfoUtils.dip2px(mContext, 0)) {
                    // The bar itself is either fully hidden at scrollY 0 or fully shown once the
                    // list is scrolled.
                    fixedTopBar.setAlpha(scrollY <= 0 ? 0f : 1f);
                    // Content alpha ramps linearly over the first 50 dp. Example: if dip2px gives
                    // 0 px for 0 dp and 150 px for 50 dp, scrollY 75 yields 0.5, and anything past
                    // 150 stays at 1.
                    if (scrollY <= SystemInfoUtils.dip2px(mContext, 50)) {
                        fixedTopBarContent.setAlpha((float) (scrollY - SystemInfoUtils.dip2px(mContext, 0)) / SystemInfoUtils.dip2px(mContext, 50));
                    } else {
                        fixedTopBarContent.setAlpha(1f);
                    }
                }

            }
        });
    }

    /**
     * 添加点
     */
    private void addPoint() {
        // With no banners, the indicator is left as it is and no dots are built.
        if (bannerDatas.size() == 0) {
            return;
        }
        pointLlay.setVisibility(View.VISIBLE);
        int pointW = (int) getResources().getDimension(R.dimen.dimen_size_5);
        int margin = (int) getResources().getDimension(R.dimen.dimen_size_4);
        // Old dots are cleared from both the layout and imgGlyPoints, so the two stay
        // index-aligned.
        pointLlay.removeAllViews();
        imgGlyPoints.clear();
        for (int i = 0; i < bannerDatas.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            //默认第一个位置
            if (i == 0) {
                imageView.setImageResource(R.drawable.point_gray);
            } else {
                imageView.setImageResource(R.drawable.point_white);
            }
            pointLlay.addView(imageView);
            imgGlyPoints.add(imageView);
            // The layout params exist only after addView, which is why sizing follows adding.
            LinearLayout.LayoutParams pl = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            pl.width = pointW;
            pl.height = pointW;
            pl.leftMargin = margin;
            pl.rightMargin = margin;
            imageView.setLayoutParams(pl);
        }
    }

    /**
     * 切换指定的点
     */
    private void setPoint(int selectItems) {
        // Marks the dot at selectItems gray and every other dot white; an index outside the list
        // leaves all dots white.
        for (int i = 0; i < imgGlyPoints.size(); i++) {
            ImageView imageView = imgGlyPoints.get(i);
            if (selectItems == i) {
                imageView.setImageResource(R.drawable.point_gray);
            } else {
                imageView.setImageResource(R.drawable.point_white);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot indicator in step with the banner page shown.
        setPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private void getNewsInfo(final boolean isRefresh) {
        // The student picks the request path: with a student, the school news endpoint is called
        // directly; without one, infoManager loads the list.
        Student student = LogicService.accountManager().loadCurrentStudent();
        LogicService.accountManager().loadCurrentTeacher();

        // Before the request is sent, a refresh empties the shared list, restarts paging at 1,
        // re-enables paging and scrolls back to the top with the top bar hidden.
        if (isRefresh) {
            newsDatas.clear();
            page = 1;
            canGetNextPage = true;
            scrollY = 0;
            recyclerView.scrollToPosition(0);
            fixedTopBarContent.setAlpha(0f);
            fixedTopBar.setAlpha(0f);
        }

        // Only refreshes advance the sequence. A refresh invalidates every older request, while a
        // page load shares the current number and is dropped if a refresh starts before it
        // returns.
        final int requestSeq = isRefresh ? ++newsRequestSeq : newsRequestSeq;
        // True during a page load, so the scroll listener won't request the same page twice; a
        // refresh clears it.
        loadingNextPage = !isRefresh;

        RequestParams params = new RequestParams();
        if (student != null) {
            // sch_id, p and ps carry the school id, the page number and the page size.
            params.add("sch_id", student.getSchoolId() + "");
            params.add("p", page.toString());
            params.add("ps", pageSize.toString());
            Log.d("InfoFragment", "newInfo params===http://api.schoolapp.example/school/news/?" + params.toString());
        }

        if(student != null){
            ZhijiaoClient.get(mContext, "http://api.schoolapp.example/school/news/", params, new ZhijiaoBaseJsonResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    if (isRefresh) {
                        // Only refreshes show the spinner; page loads run without it.
                        refreshLayout.setRefreshing(true);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Only the page load of the current sequence releases the flag; a refresh
                    // started meanwhile has already cleared it.
                    if (!isRefresh && requestSeq == newsRequestSeq) {
                        loadingNextPage = false;
                    }
                    // refreshLayout is null once onDestroyView has unbound the views, so a late
                    // callback must check it.
                    if (isRefresh && refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, final Object response) {
                    // Ignores responses that arrive after the fragment is detached or after a
                    // newer refresh began, so stale pages never mix into the list.
                    if (!isAdded() || requestSeq != newsRequestSeq) {
                        return;
                    }

                    if (response != null) {
                        newsDatas.addAll((List<NewsInfo>) response);
                        Log.d("InfoFragment", "newInfo datas===========" + newsDatas.size());
                        adapter.notifyDataSetChanged();
                        // A non-empty page advances page, and an empty one turns paging off until
                        // the next refresh. Example: pages 1 and 2 return 10 items each, so page
                        // becomes 3; page 3 returns none, so canGetNextPage turns false and page
                        // stays 3.
                        if (((List<NewsInfo>) response).size() > 0) {
                            page++;
                        } else {
                            canGetNextPage = false;
                        }
                        Log.d("InfoFragment", "newInfo page===========" + page);

                        checkShowNoData(newsDatas);
                    } else {
                        checkShowNoData(newsDatas);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                    // imgNoData is null once the view is unbound.
                    if (imgNoData != null) {
                        checkShowNoData(newsDatas);
                    }
                }

                @Override
                protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                    Log.d("InfoFragment", "newInfo parseResponse===" + rawJsonData);
                    JSONObject jsonObject = new JSONObject(rawJsonData);
                    // Only ret 0 is parsed, into the news_list array under data; other replies go
                    // to the base handler's parsing.
                    if (jsonObject.getInt("ret") == 0) {
                        return mGson.fromJson(jsonObject.getJSONObject("data").getJSONArray("news_list").toString(), new TypeToken<List<NewsInfo>>() {
                        }.getType());
                    }
                    return super.parseResponse(rawJsonData, isFailure);
                }
            });
            }else{
            LogicService.infoManager().loadNewInfo(page, pageSize, new RequestAdvanceDataCallback<List<NewsInfo>>() {
                @Override
                public void onSuccess(List<NewsInfo> newsInfos) {
                    // This callback has no onFinish, so the pending flag is released here, before
                    // the staleness check can return.
                    if (!isRefresh && requestSeq == newsRequestSeq) {
                        loadingNextPage = false;
                    }
                    if (!isAdded() || requestSeq != newsRequestSeq) {
                        return;
                    }

                    // The null check stops a callback that lands after onDestroyView from touching
                    // unbound views.
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                        if (newsInfos != null) {
                            if (isRefresh) {
                                newsDatas.clear();
                            }
                            newsDatas.addAll(newsInfos);
                            Log.d("InfoFragment", "newInfo datas===========" + newsDatas.size());
                            adapter.notifyDataSetChanged();
                            // An empty page here leaves page unchanged; this path does not change
                            // canGetNextPage.
                            if (newsInfos.size() > 0) {
                                page++;
                            }
                            Log.d("InfoFragment", "newInfo page===========" + page);
                        }
                        checkShowNoData(newsDatas);
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    if (!isRefresh && requestSeq == newsRequestSeq) {
                        loadingNextPage = false;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                        checkShowNoData(newsDatas);
                    }
                }
            });
        }
    }

    private void checkShowNoData(List<NewsInfo> list) {
        // Decides from the newsDatas field: the image shows when it holds no items and hides
        // otherwise.
        if (newsDatas == null || newsDatas.size() <= 0) {
            imgNoData.setVisibility(View.VISIBLE);
        } else {
            imgNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field; callbacks still in flight rely on the null checks in
        // getNewsInfo.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        getNewsInfo(true);
    }

    /**
     * scrollY counts pixels scrolled since the last refresh. canGetNextPage is false until the
     * first refresh and after an empty page from the direct request. loadingNextPage marks a
     * pending page load. newsRequestSeq counts refreshes and is used to discard stale replies.
     */
    int scrollY = 0;
    boolean canGetNextPage = false;
    boolean loadingNextPage = false;
    int newsRequestSeq = 0;
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded, at offset 0.
        refreshLayout.setEnabled(verticalOffset == 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is attached only while the fragment is resumed and is removed again
        // in onPause.
        appbarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appbarLayout.removeOnOffsetChangedListener(this);
    }
}
