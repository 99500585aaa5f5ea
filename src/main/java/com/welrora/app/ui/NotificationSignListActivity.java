/*
 * Lists the ParentSign entries for one notification, paging through the notification manager.
 * refreshSignList runs on start and on pull-to-refresh, and moreSignList runs when scrolling
 * reaches the end. Both callbacks read the whole stored list back with loadSignList and hand it to
 * the adapter. The scroll listener and the callbacks share footerEnable and isLoadingMore, which
 * together decide whether another page may be requested.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.notification.ParentSign;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class NotificationSignListActivity extends BaseActivity {


    /**
     * Set from each response's hasMore; once it is false, scrolling no longer triggers loading.
     */
    protected boolean footerEnable = true;
    /**
     * Stops moreSignList from firing again while a page is in flight; it is cleared on both
     * success and failure.
     */
    protected boolean isLoadingMore = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * Falls back to 0 when the launching intent has no NOTIFICATION_ID extra.
     */
    protected int notificationId;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private NotificationSignAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_sign_list);
        initIntent();
        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        tvNavTitle.setText("未签名学生家长");
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshSignList();
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = mRecyclerView.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                if (footerEnable && !isLoadingMore) {
                    // Fires when the last slot, the footer, is on screen. With 10 signs plus the
                    // footer the total is 11, so a first visible position of 6 with 5 visible
                    // children sums to 11. The nonzero check skips an empty list, which has no
                    // footer.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                        moreSignList();
                    }
                }
            }
        });
        mAdapter = new NotificationSignAdapter();
        mRecyclerView.setAdapter(mAdapter);
        refreshSignList();
    }

    protected void initIntent() {
        if (getIntent() != null) {
            notificationId = getIntent().getIntExtra("NOTIFICATION_ID", 0);
        }
    }

    protected void refreshSignList() {
        // Shows the spinner at once, including on the first load from onCreate.
        mSwipeRefreshLayout.setRefreshing(true);
        LogicService.notificationManager().refreshSignList(notificationId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                footerEnable = hasMore;
                mSwipeRefreshLayout.setRefreshing(false);
                // The manager stores results per notification id, so the full list is read back
                // and replaces the adapter's contents.
                List<ParentSign> signList = LogicService.notificationManager().loadSignList(notificationId);
                mAdapter.setData(signList, hasMore);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Switches the footer to its hint, while footerEnable keeps its last value.
                mAdapter.setHasMore(false);
                mAdapter.notifyDataSetChanged();
                ToastUtils.showToast(msg);
            }
        });
    }

    protected void moreSignList() {
        isLoadingMore = true;
        LogicService.notificationManager().moreSignList(notificationId, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                isLoadingMore = false;
                footerEnable = hasMore;
                // loadSignList returns the stored list including the new page, and setData
                // replaces the adapter's list rather than appending to it.
                List<ParentSign> signList = LogicService.notificationManager().loadSignList(notificationId);
                mAdapter.setData(signList, hasMore);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                // Only the flag is reset, so the next scroll to the end can call moreSignList
                // again.
                isLoadingMore = false;
                ToastUtils.showToast(msg);
            }
        });
    }
}
