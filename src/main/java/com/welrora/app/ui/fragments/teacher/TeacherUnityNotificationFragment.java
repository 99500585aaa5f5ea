/*
 * Shows the school notification feed for a teacher with pull-to-refresh, paging, and a header row
 * holding send, drafts and my-notices shortcuts, an empty-state block and a draft count badge.
 * Each successful load reads the whole stored list from the notification manager, marks entries
 * read against the persisted read-ID list and replaces the adapter data. A scroll listener fades
 * in a fixed top bar over the first 50dp of scrolling; refresh detaches it, jumps to the top and
 * resets the fade before reloading. The list and draft count reload on resume, on Notification
 * events and on JPush refresh events, through the EventBus registration made in init and dropped
 * in onDestroyView.
 */
package com.welrora.app.ui.fragments.teacher;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welrora.app.R;
import com.welrora.app.broadcastEvent.EventJPush;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.notification.INotificationManager;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.ui.BaseRefreshLoadMoreFragment;
import com.welrora.app.ui.NotificationDetailTeacherActivity;
import com.welrora.app.ui.PostNotificationActivity;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherUnityNotificationFragment extends BaseRefreshLoadMoreFragment<NotificationHomeAdapter> {
    @Bind(R.id.fixedTopBarContent)
    RelativeLayout fixedTopBarContent;
    @Bind(R.id.fixedTopBar)
    LinearLayout fixedTopBar;

    private ImageView ivSendNotification;
    private LinearLayout llRevision;
    private LinearLayout llMyNotice;
    private LinearLayout llEmpty;
    private TextView tvRevisionNum;

    /**
     * Running total of vertical scroll deltas since the last refresh; it is reset to 0 there
     * because the listener only receives deltas, not an absolute offset.
     */
    int scrollY = 0;
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollY += dy;
            // The threshold is 0dp, and the bar turns fully opaque as soon as scrollY is non-zero.
            if (scrollY >= SystemInfoUtils.dip2px(mContext, 0)) {
                fixedTopBar.setAlpha(scrollY==0?0:1);
                if (scrollY <= SystemInfoUtils.dip2px(mContext, 50)) {
                    // Linear fade over the first 50dp: if 50dp is 150px, a scrollY of 75 gives
                    // alpha 75 / 150 = 0.5. The float cast keeps the division from truncating to
                    // 0.
                    fixedTopBarContent.setAlpha((scrollY-SystemInfoUtils.dip2px(mContext, 0)) / (float) SystemInfoUtils.dip2px(mContext, 50));
                } else {
                    fixedTopBarContent.setAlpha(1);
                }
            }
        }
    };

    @Override
    public void refresh() {
        // The listener is detached before jumping to the top, so scroll callbacks during the reset
        // cannot move scrollY away from the 0 set below.
        recycleView.removeOnScrollListener(onScrollListener);
        recycleView.scrollToPosition(0);
        fixedTopBarContent.setAlpha(0);
        fixedTopBar.setAlpha(0);
        scrollY = 0;
        LogicService.notificationManager().refreshNotificationList(INotificationManager.NOTIFICATION_TYPE_SCHOOL, 1, new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                // isAdded skips view work once the fragment has left its activity.
                if(isAdded()) {
                    loadSuccess();
                    // Removing first keeps the listener from being registered twice when refreshes
                    // overlap.
                    recycleView.removeOnScrollListener(onScrollListener);
                    recycleView.addOnScrollListener(onScrollListener);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                refresh.setRefreshing(false);
                if(isAdded()) {
                    recycleView.removeOnScrollListener(onScrollListener);
                    recycleView.addOnScrollListener(onScrollListener);
                }
                ToastUtils.showToast(errMsg);
            }
        });
    }

    private void loadSuccess() {
        refresh.setRefreshing(false);
        // The stored list holds every page fetched so far, so the adapter's contents are replaced
        // below rather than appended to.
        List<Notification> list = LogicService.notificationManager().loadNotificationList(INotificationManager.NOTIFICATION_TYPE_SCHOOL);
        List<String> readNoticeArray = LogicService.accountManager().loadReadNoticeArray();
        for (Notification notice : list) {
            int noticeId = notice.id;
            // Read state is kept as a list of ID strings, so each numeric id is converted with
            // String.valueOf before the lookup.
            notice.isRead = readNoticeArray.contains(String.valueOf(noticeId));
        }
        // The empty block lives in the header, so it is toggled here rather than through an
        // adapter empty view.
        if (list == null || list.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
        adapter.getData().clear();
        adapter.addData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public NotificationHomeAdapter intAdapter() {
        NotificationHomeAdapter notificationHomeAdapter = new NotificationHomeAdapter(new ArrayList<Notification>());
        recycleView.setAdapter(notificationHomeAdapter);
        notificationHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Notification notification = notificationHomeAdapter.getData().get(position);
                // The ID is stored only once, so tapping an already-read item adds no duplicate to
                // the persisted list.
                if (!notification.isRead) {
                    notification.isRead = true;
                    List<String> readNoticeArray = LogicService.accountManager().loadReadNoticeArray();
                    readNoticeArray.add(String.valueOf(notification.id)
                    );
                    LogicService.accountManager().setReadNoticeArray(readNoticeArray);
                }
                notification.setReadFlag(1);
                LogicService.notificationManager().readNotification(notification.getId());
                Gson gson = new Gson();
                // The whole notification is passed to the detail screen as a JSON string.
                String notificationJson = gson.toJson(notification);
                Intent intent = new Intent();

                intent.setClass(view.getContext(), NotificationDetailTeacherActivity.class);

                intent.putExtra("NOTIFICATION", notificationJson);
                startActivity(intent);
                // The header view occupies adapter position 0, so the item at data index position
                // sits at adapter position position + 1.
                notificationHomeAdapter.notifyItemChanged(position + 1);
            }
        });

        // Inflated without a parent because the adapter attaches it as its header view.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_home_notification, null);
        ivSendNotification = headView.findViewById(R.id.iv_send_notification);
        llRevision = headView.findViewById(R.id.ll_revision);
        llMyNotice = headView.findViewById(R.id.ll_my_notice);
        llEmpty = headView.findViewById(R.id.ll_empty);
        tvRevisionNum = headView.findViewById(R.id.tv_revision_num);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        ivSendNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPost();
            }
        });
        llMyNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MySendNotificationListActivity.class));
            }
        });
        llRevision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NotificationDraftActivity.class));
            }
        });
        notificationHomeAdapter.setHeaderView(headView);
        return notificationHomeAdapter;
    }

    @Override
    public int getContentViewRes() {
        return  R.layout.fragment_notification_item;
    }

    @Override
    public void init(View view) {
        // Paired with unregister in onDestroyView; both event handlers below depend on this
        // registration.
        EventBus.getDefault().register(this);
        recycleView.scrollToPosition(0);
        fixedTopBarContent.setAlpha(0);
        fixedTopBar.setAlpha(0);
        // Shows the spinner until a refresh callback clears it.
        refresh.setRefreshing(true);
        initDraftNum();
    }

    private void initDraftNum() {
        // The badge stays hidden while the draft list loads and after a failed request, which
        // leaves it untouched.
        tvRevisionNum.setVisibility(View.GONE);
        LogicService.notificationManager().refreshDraftNotificationList(new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                List<Notification> list = LogicService.notificationManager().loadNotificationList(INotificationManager.NOTIFICATION_TYPE_DRAFT);
                if (list != null && list.size() > 0) {
                    // The count is turned into a string because TextView.setText(int) would treat
                    // the number as a resource ID.
                    tvRevisionNum.setText("" + list.size());
                    tvRevisionNum.setVisibility(View.VISIBLE);
                } else {
                    tvRevisionNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound top bar views, and unregistering stops events from reaching a
        // fragment that no longer has views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
        LogicService.notificationManager().moreNotificationList(INotificationManager.NOTIFICATION_TYPE_SCHOOL, 1, new RequestDataListCallback() {

            @Override
            public void onSuccess(boolean hasMore) {
                loadSuccess();
                // loadMoreEnd tells the adapter no further pages exist, so it stops requesting
                // them; loadMoreComplete lets it request again.
                if (hasMore) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Marks the load-more attempt as failed in the adapter; the stored list and views
                // are left unchanged.
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public boolean isAddEmptyView() {
        // The empty state is handled by llEmpty in the header instead.
        return false;
    }

    @OnClick(R.id.tv_top_send)
    void openPost() {
        startActivity(new Intent(getActivity(), PostNotificationActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        initDraftNum();
        // The list reloads on every resume, so returning from a detail or post screen shows
        // current read and draft state.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Notification event){
        initDraftNum();
        refresh();
    }

    /**
     * With no threadMode given, this is delivered on the posting thread. Only REFRESH_NOTICE_LIST
     * triggers a reload.
     */
    @Subscribe
    public void onMainThreadEvent (EventJPush eventJPushActive){
        if(eventJPushActive.eventJPushActive == EventJPush.REFRESH_NOTICE_LIST){
            initDraftNum();
            refresh();
        }
    }

}
