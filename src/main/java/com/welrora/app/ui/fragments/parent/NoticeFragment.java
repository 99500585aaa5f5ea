/*
 * Shows the selected student's notifications in a RecyclerView, with pull-to-refresh, page-by-page
 * loading at the bottom, per-item delete and a top bar that fades in as the list scrolls. All
 * loading goes through the notification manager. A refresh or next-page request only starts the
 * fetch; its callback then reads the whole accumulated list back from the manager, marks each
 * entry read from the stored read-id list, and hands the list to the adapter. onShow decides
 * whether a reload is due, deletes and push events trigger a full refresh, and the app bar offset
 * decides when pull-to-refresh is allowed.
 */
package com.welrora.app.ui.fragments.parent;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.broadcastEvent.EventJPush;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.fragments.NotificationAdapter;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ToastUtils;
import com.welrora.app.utils.ZhijiaoBaseJsonResponseHandler;
import com.welrora.app.utils.ZhijiaoClient;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class NoticeFragment extends BaseFragment implements NotificationAdapter.OnClickListener,SwipeRefreshLayout.OnRefreshListener, AppBarLayout.OnOffsetChangedListener{

    private NotificationAdapter mAdapter;
    @Bind(R.id.notification_refresh_list)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.notification_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.img_no_data)
    ImageView imgNoData;
    @Bind(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @Bind(R.id.fixedTopBar)
    LinearLayout fixedTopBar;
    @Bind(R.id.fixedTopBarContent)
    RelativeLayout fixedTopBarContent;

    /**
     * Holds the last list read back from the manager. It is null until the first successful load
     * and is left untouched when a request fails.
     */
    List<Notification> notifications;

    protected boolean footerEnable = true;
    /**
     * True while a next-page request is in flight; the scroll listener checks it so that reaching
     * the bottom again does not start a second request.
     */
    protected boolean isLoadingMore = false;
    protected int notificationType = 1;
    /**
     * Both this and lastGetDataTime start at 0, so the first onShow reloads, because the current
     * epoch seconds minus 0 far exceeds 1800.
     */
    private int currentStudentId = 0;
    private long lastGetDataTime = 0;
    /**
     * Ids of read notices stored as strings. The list is reloaded at each refresh, so pages
     * fetched later are marked against the set taken at the last refresh.
     */
    private List<String> readNoticeArray = new ArrayList<>();
    /**
     * Sum of the vertical scroll deltas in pixels since the last refresh; it drives the top bar
     * fade and is reset to 0 together with the scroll position.
     */
    int scrollY = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext comes from BaseFragment and is used by the layout manager and the dp
        // conversions in the scroll listener.
        mContext = getActivity();
    }

    public void onShow() {
        // In seconds, so the age threshold below is 30 * 60 = 1800. For example, a last load at
        // 1000 and now at 2900 gives 1900 > 1800, so a reload happens.
        long dateNow = System.currentTimeMillis() / 1000;
        int selectStudentId = LogicService.accountManager().loadCurrentStudentId();

        // Reload when the selected student changed or the data is older than 30 minutes
        if (selectStudentId != currentStudentId || dateNow- lastGetDataTime > 30 * 60) {
            // Both values are updated before the request is sent, so a failed load still counts as
            // fresh until the next threshold passes.
            currentStudentId = selectStudentId;
            lastGetDataTime = dateNow;

            refreshNotifications();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notice, container, false);
        // Paired with setRegister(false) in onDestroyView.
        setRegister(true);
        ButterKnife.bind(this,view);

        // Starts disabled and is switched only by onOffsetChanged, so a pull cannot refresh until
        // the app bar reports itself fully expanded.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.C1);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNotifications();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Position notifications.size() is one past the last notification. This fires only
                // when that row is visible, the list has come to rest, and neither a refresh nor a
                // page load is running.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && notifications != null && layoutManager.findLastVisibleItemPosition() == notifications.size() &&
                        !mSwipeRefreshLayout.isRefreshing() && !isLoadingMore) {

                    // An empty list has nothing to continue from, so no next page is requested.
                    if (notifications.size() > 0) {
                        requestMoreNotifications();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is signed, so scrolling back up lowers the sum.
                scrollY += dy;

                if (scrollY >= SystemInfoUtils.dip2px(mContext, 0)) {
                    // The outer bar is hidden only at the very top and fully shown otherwise,
                    // while the inner content fades in linearly over the first 50dp. For example,
                    // if 50dp is 150px, a scrollY of 75 gives alpha 0.5, and anything past 150
                    // stays at 1.
                    fixedTopBar.setAlpha(scrollY == 0 ? 0 : 1);
                    if (scrollY <= SystemInfoUtils.dip2px(mContext, 50)) {
                        fixedTopBarContent.setAlpha((float) (scrollY - SystemInfoUtils.dip2px(mContext, 0)) / SystemInfoUtils.dip2px(mContext, 50));
                    } else {
                        fixedTopBarContent.setAlpha(1);
                    }
                }

            }
        });

        mAdapter = new NotificationAdapter(mContext, this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        // Runs the first reload check only after the views and adapter exist, because a reload
        // writes to them.
        onShow();

        return view;
    }

    protected void refreshNotifications() {

        // Resets the scroll sum and both bar alphas together with the scroll position, so the fade
        // starts again from the top for the new data.
        scrollY = 0;
        mRecyclerView.scrollToPosition(0);
        fixedTopBarContent.setAlpha(0);
        fixedTopBar.setAlpha(0);

        // Read once per refresh, before the request is sent, and reused by later page loads.
        readNoticeArray = LogicService.accountManager().loadReadNoticeArray();

        LogicService.notificationManager().refreshNotificationList(0, 0, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                // Set before the null check, so it is updated even when the view is already gone.
                footerEnable = hasMore;

                // mSwipeRefreshLayout becomes null when the view is unbound, so a response that
                // arrives after onDestroyView stops here.
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                // The manager returns the whole stored list, not just one page. Each item's read
                // flag is set by matching its id's decimal string against readNoticeArray.
                notifications = LogicService.notificationManager().loadNotificationList(0);
                for (Notification notice : notifications) {
                    int noticeId = notice.id;
                    notice.isRead = readNoticeArray.contains(String.valueOf(noticeId));
                }
                mAdapter.setData(notifications);
                mAdapter.notifyDataSetChanged();
                if (!hasMore) {
                    mAdapter.hideFooter();
                }

                checkShowNoData(notifications);
            }

            @Override
            public void onFailure(String errMsg) {
                if (mSwipeRefreshLayout == null) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.hideFooter();

                ToastUtils.showToast(errMsg);
                // notifications is unchanged here, so the no-data image reflects the last
                // successful load, or shows when no load has succeeded yet.
                checkShowNoData(notifications);
            }
        });
    }

    protected void requestMoreNotifications() {
        // Cleared in both callbacks; if neither ran, the scroll listener would never request
        // another page.
        isLoadingMore = true;
        LogicService.notificationManager().moreNotificationList(0, 0, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                isLoadingMore = false;

                footerEnable = hasMore;
                // The manager's list already holds every page loaded so far, the last one included.
                if (hasMore == false) {
                    mAdapter.hideFooter();
                }
                notifications = LogicService.notificationManager().loadNotificationList(0);
                for (Notification notice : notifications) {
                    int noticeId = notice.id;
                    notice.isRead = readNoticeArray.contains(String.valueOf(noticeId));
                }
                mAdapter.setData(notifications);
                mAdapter.notifyDataSetChanged();

                checkShowNoData(notifications);
            }

            @Override
            public void onFailure(String errMsg) {
                // Only the flag is reset and the list stays as it was, so the next idle scroll at
                // the bottom tries the page again.
                isLoadingMore = false;
                ToastUtils.showToast(errMsg);
                checkShowNoData(notifications);

            }
        });
    }

    @Override
    public void onDeleteClick(final int notificationId) {

        // Sent as a query parameter of a GET request to the remove endpoint.
        RequestParams params = new RequestParams();
        params.add("notification_id", "" + notificationId);

        ZhijiaoClient.get(ZJApplication.getContext(), "http://api.notice-service.example/notification/remove", params, new ZhijiaoBaseJsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Progress is shown in onStart and hidden in onFinish, so it is cleared whether
                // the request succeeds or fails.
                showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                // A null response leaves the list as it is. Otherwise the whole list is reloaded
                // from the server instead of the item being removed locally.
                if (response != null) {
                    refreshNotifications();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
                ToastUtils.showToast("删除失败，请稍后重试");
            }

            @Override
            protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // A non-zero "ret" is handed to the default parsing
                JSONObject object = new JSONObject(rawJsonData);
                // A ret of 0 returns the parsed object itself, which gives onSuccess a non-null
                // response and so triggers the refresh.
                if(object.getInt("ret") != 0)
                    return super.parseResponse(rawJsonData, isFailure);
                else
                    return object;
            }
        });
    }


    private void checkShowNoData(List<Notification> list) {
        // imgNoData is nulled on unbind, so calls made after the view is gone do nothing.
        if (imgNoData == null) {
            return;
        }
        // A list that was never loaded (null) and an empty list both show the image.
        if (list == null || list.size() <= 0) {
            imgNoData.setVisibility(View.VISIBLE);
        } else {
            imgNoData.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the null checks in the refresh callbacks and in checkShowNoData
        // depend on this.
        ButterKnife.unbind(this);
        setRegister(false);

    }

    @Override
    public void onRefresh() {
        refreshNotifications();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded, and only then is pull-to-refresh
        // enabled.
        if (verticalOffset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only between onResume and onPause, so offset changes while the fragment is
        // paused do not toggle the swipe layout.
        appbarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appbarLayout.removeOnOffsetChangedListener(this);
    }

    @Subscribe
    public void onMainThreadEvent(EventJPush eventJPushActive) {
        // Only REFRESH_NOTICE_LIST triggers a reload. Other push events are ignored.
        if(eventJPushActive.eventJPushActive == EventJPush.REFRESH_NOTICE_LIST){
            refreshNotifications();
        }
    }
}
