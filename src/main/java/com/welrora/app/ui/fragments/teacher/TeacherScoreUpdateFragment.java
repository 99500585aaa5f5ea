/*
 * Lists a teacher's score publication history with pull-to-refresh and load-more paging. On
 * creation it shows whatever list the teacher manager already holds, then asks for a fresh first
 * page. Each later success reloads the manager's full list into the adapter rather than appending
 * to it. A scroll listener requests the next page when the last row, the footer, becomes visible,
 * guarded by isLoadingMore and footerEnable, which each response updates from its hasMore flag.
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
import com.welrora.app.logic.teacher.model.ExamScoreHistory;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class TeacherScoreUpdateFragment extends BaseFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private TeacherScoreUpdateAdapter mAdapter;
    /**
     * Becomes false once a response reports no more pages, which stops scroll-triggered paging
     * until a refresh reports more again.
     */
    protected boolean footerEnable = true;
    /**
     * Set before a page request and cleared in both callbacks, so scrolling while a request is in
     * flight does not send another.
     */
    protected boolean isLoadingMore = false;
    protected int notificationType = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.notification_refresh_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.notification_list);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshHistoryList();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts only attached child views, that is, the rows currently laid out.
                int visibleItemCount = mRecyclerView.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                if (footerEnable) {
                    // Fires when the last visible row is the last adapter row: for example, 10
                    // records plus the footer give 11 items, and with first visible 5 and 6
                    // children, 5 + 6 = 11 triggers a load.
                    if (!isLoadingMore && firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
                        moreHistoryList();
                    }
                }
            }
        });
        mAdapter = new TeacherScoreUpdateAdapter();
        // Filling from the stored list first lets the screen show earlier data before the network
        // refresh returns.
        List<ExamScoreHistory> examList = LogicService.teacherManager().loadPublishHistoryList();
        mAdapter.setData(examList);
        mRecyclerView.setAdapter(mAdapter);
        refreshHistoryList();

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When you come back to this tab refresh the list
        if (isVisibleToUser && mSwipeRefreshLayout != null) {
            // A non-null mSwipeRefreshLayout shows onCreateView has run, so the refresh never
            // touches views or an adapter that do not exist yet.
            refreshHistoryList();
        }
    }

    protected void refreshHistoryList() {
        LogicService.teacherManager().refreshPublishHistoryList(new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {

                footerEnable = hasMore;
                mSwipeRefreshLayout.setRefreshing(false);
                List<ExamScoreHistory> examList = LogicService.teacherManager().loadPublishHistoryList();
                mAdapter.setData(examList);
                mAdapter.notifyDataSetChanged();
                // Only the last page hides the spinner; otherwise the footer keeps showing
                // progress.
                if (!hasMore) {
                    mAdapter.hideFooter();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A failed refresh also replaces the spinner with the hint row.
                mAdapter.hideFooter();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void moreHistoryList() {
        isLoadingMore = true;
        LogicService.teacherManager().morePublishHistoryList(new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                isLoadingMore = false;
                footerEnable = hasMore;
                List<ExamScoreHistory> examList = LogicService.teacherManager().loadPublishHistoryList();
                mAdapter.setData(examList);
                mAdapter.notifyDataSetChanged();
                if (!hasMore) {
                    mAdapter.hideFooter();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // footerEnable is left unchanged, so the next scroll to the end retries the same
                // page.
                isLoadingMore = false;
                ToastUtils.showToast(errMsg);
            }
        });
    }
}
