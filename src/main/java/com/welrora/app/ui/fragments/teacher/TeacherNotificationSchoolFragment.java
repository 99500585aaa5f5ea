/*
 * Shows a pull-to-refresh, endlessly scrolling list of notifications of one type: 1 here, while
 * subclasses set notificationType before onCreateView. onCreateView starts the first refresh.
 * Pulling down reloads the list, and scrolling to the last item asks for more while footerEnable
 * is true and no load is pending. On success, both requests re-read the full cached list from the
 * notification manager and hand it to the adapter, hiding the footer when no more data is
 * reported.
 */
package com.welrora.app.ui.fragments.teacher;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.fragments.NotificationAdapter;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

/**
 * 获取的是从学校那边来的通知
 */
public class TeacherNotificationSchoolFragment extends BaseFragment implements NotificationAdapter.OnClickListener {

    private LinearLayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private NotificationAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set from hasMore after each successful request; while it is false, scrolling no longer
     * requests more.
     */
    protected boolean footerEnable = true;
    /**
     * Keeps a second load-more from firing while one is still pending.
     */
    protected boolean isLoadingMore = false;
    /**
     * Passed to every notification manager call, so it must be set before onCreateView starts the
     * first refresh.
     */
    protected int notificationType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.notification_refresh_list);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.notification_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshNotifications();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = mRecyclerView.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                // Fires when the last item is on screen; for example, first visible 15 with 5
                // children and 20 items gives 15+5 == 20. The nonzero check stops an empty list
                // (0+0 == 0) from paging.
                if (TeacherNotificationSchoolFragment.this.footerEnable && !isLoadingMore && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                    requestMoreNotifications();
                }
            }
        });

        mAdapter = new NotificationAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);
        // Shows the spinner for the first load, since no user pull started it.
        mSwipeRefreshLayout.setRefreshing(true);
        refreshNotifications();
        return rootView;
    }

    protected void refreshNotifications() {
        LogicService.notificationManager().refreshNotificationList(notificationType, 1, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                footerEnable = hasMore;
                mSwipeRefreshLayout.setRefreshing(false);

                // 更新数据
                List<Notification> list = LogicService.notificationManager().loadNotificationList(notificationType);
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();

                if (!hasMore) {
                    mAdapter.hideFooter();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // On failure the footer is hidden, but footerEnable keeps its old value, so
                // scrolling can still ask for more.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.hideFooter();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void requestMoreNotifications() {
        // Set before the request goes out, so scroll events during the request do not start
        // another one.
        isLoadingMore = true;
        LogicService.notificationManager().moreNotificationList(notificationType, 1, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                isLoadingMore = false;
                footerEnable = hasMore;

                // 更新数据
                List<Notification> list = LogicService.notificationManager().loadNotificationList(notificationType);
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();

                if (!hasMore) {
                    mAdapter.hideFooter();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Cleared so the next scroll to the end retries; footerEnable is left as it was.
                isLoadingMore = false;
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    public void onDeleteClick(int notificationId) {
        // 目前没删除功能
    }
}
