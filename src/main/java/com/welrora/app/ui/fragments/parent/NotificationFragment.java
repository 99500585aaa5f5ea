/*
 * Shows notifications of one type in a swipe-to-refresh list that loads more rows when scrolled to
 * the end, and lets a row be deleted. Each load goes through the notification manager. On success
 * the fragment rereads the whole stored list for notificationType and hands it to the adapter, so
 * a new page replaces the adapter data rather than being appended to it. The scroll listener and
 * the load callbacks share two flags, footerEnable and isLoadingMore, which decide whether another
 * page may be requested. A successful delete, or an OK result for the adapter's request code, ends
 * in a fresh refresh.
 */
package com.welrora.app.ui.fragments.parent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.fragments.NotificationAdapter;
import com.welrora.app.utils.ToastUtils;
import com.welrora.app.utils.ZhijiaoBaseJsonResponseHandler;
import com.welrora.app.utils.ZhijiaoClient;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

public class NotificationFragment extends BaseFragment implements NotificationAdapter.OnClickListener {
    private NotificationAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set from hasMoreRow after every successful load; while it is false, scrolling to the end
     * requests nothing more.
     */
    protected boolean footerEnable = true;
    /**
     * True only while a page request is in flight, so the many onScrolled events of one scroll
     * start at most one request.
     */
    protected boolean isLoadingMore = false;
    /**
     * Passed to every manager call and list read here, so fetching and reading stay on the same
     * list.
     */
    protected int notificationType = 1;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.notification_refresh_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.notification_list);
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

                if (NotificationFragment.this.footerEnable && !NotificationFragment.this.isLoadingMore) {
                    // The end is reached when the last attached child is the last item: with first
                    // visible 10, 5 children and 15 items, 10 + 5 == 15 and a page is requested.
                    // The nonzero total keeps an empty list from counting as scrolled to its end.
                    if ((firstVisibleItem + visibleItemCount == totalItemCount)
                            && totalItemCount != 0) {
                        requestMoreNotifications();
                    }
                }
            }
        });

        mAdapter = new NotificationAdapter(mContext, this);
        mRecyclerView.setAdapter(mAdapter);
        // The spinner is turned on by hand for the first load, since no swipe started it; the
        // refresh callbacks turn it off.
        mSwipeRefreshLayout.setRefreshing(true);
        refreshNotifications();
        return view;
    }

    protected void refreshNotifications() {
        // Reloads from the start. On success the adapter gets the whole stored list again, and the
        // footer is hidden once the server reports no more rows.
        LogicService.notificationManager().refreshNotificationList(notificationType, 0, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreRow) {
                footerEnable = hasMoreRow;
                mSwipeRefreshLayout.setRefreshing(false);
                List<Notification> list = LogicService.notificationManager().loadNotificationList(notificationType);
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
                if (!hasMoreRow) {
                    mAdapter.hideFooter();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // The footer is hidden here too, but footerEnable keeps its last value, so a later
                // scroll to the end can still ask for a page.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.hideFooter();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void requestMoreNotifications() {
        // Set before the call so scroll events that arrive while it runs are ignored; both
        // callbacks clear it.
        isLoadingMore = true;
        LogicService.notificationManager().moreNotificationList(notificationType, 0, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMoreRow) {
                isLoadingMore = false;

                footerEnable = hasMoreRow;

                // The whole list for the type is read back, not just the new page, so setData
                // replaces the adapter contents.
                List<Notification> list = LogicService.notificationManager().loadNotificationList(notificationType);
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
                if (!hasMoreRow) {
                    mAdapter.hideFooter();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Only the flag is cleared and the footer stays, so the next scroll to the end
                // retries the page.
                isLoadingMore = false;
                ToastUtils.showToast(errMsg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only REQUEST_CODE_NOTIFICATION with RESULT_OK reloads the list. Any other result is ignored.
            case NotificationAdapter.REQUEST_CODE_NOTIFICATION:
                if (resultCode == Activity.RESULT_OK) {
                    refreshNotifications();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteClick(int notificationId) {
        // The id is sent as a string request parameter.
        RequestParams params = new RequestParams();
        params.add("notification_id", "" + notificationId);
        ZhijiaoClient.get(ZJApplication.getContext(), "http://api.schoolapp.example/notification/remove", params, new ZhijiaoBaseJsonResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Progress is shown from the start to the finish of the request, whatever its
                // outcome.
                NotificationFragment.this.showProgress();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                NotificationFragment.this.hideProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response) {
                // A ret of 0 in the reply yields the parsed object here and triggers a reload so
                // the deleted row disappears; a null response leaves the list as it is.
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
                // The reply must be JSON with an integer ret, or the constructor or getInt throws.
                // A ret of 0 counts as success and the object itself is returned; any other ret is
                // handed to the base handler's parsing.
                JSONObject jsonObject = new JSONObject(rawJsonData);
                int ret = jsonObject.getInt("ret");
                if (ret != 0) {
                    return super.parseResponse(rawJsonData, isFailure);
                } else {
                    return jsonObject;
                }
            }
        });
    }
}
