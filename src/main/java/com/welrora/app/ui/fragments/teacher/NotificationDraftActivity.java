/*
 * Reuses the sent-notifications screen to show drafts. It swaps in the draft title, the draft
 * adapter with its delete and edit actions, the draft-specific refresh and load-more calls, and a
 * callback that rereads the draft type from the notification manager. The base item-click handler
 * does nothing here, because the draft adapter handles taps on its own row view.
 */
package com.welrora.app.ui.fragments.teacher;

import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.notification.INotificationManager;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationDraftActivity extends MySendNotificationListActivity {

    @Override
    public String getTtitle() {
        return "草稿箱";
    }

    @Override
    protected RequestDataListCallback getCallback() {
        return new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                refresh.setRefreshing(false);
                // This matches the base callback, except that it reads the draft type instead of
                // the self type.
                List<Notification> notifications = LogicService.notificationManager().loadNotificationList(INotificationManager.NOTIFICATION_TYPE_DRAFT);
                updateAdapter(notifications);
                if (hasMore) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                refresh.setRefreshing(false);
                ToastUtils.showToast(errMsg);
                adapter.loadMoreFail();
            }
        };
    }

    @Override
    public DraftNotificationListAdapter initAdapter() {
        // Passing this gives the adapter the activity it needs for progress display and for
        // starting the posting screen.
        return new DraftNotificationListAdapter(new ArrayList<>(),this);
    }

    @Override
    protected void refreshNotifications(RequestDataListCallback callback) {
        LogicService.notificationManager().refreshDraftNotificationList(callback);
    }

    @Override
    protected void moreNotifications(RequestDataListCallback callback) {
        LogicService.notificationManager().morehDraftNotificationList(callback);
    }

    /**
     * Left empty, so the base listener opens nothing; the draft adapter's ll_parent listener opens
     * the editor instead.
     */
    @Override
    protected void onNotificationItemClick(int position) {

    }

    @Override
    protected void onResume() {
        // The base onResume refreshes, so the draft list reloads after returning from the editor.
        super.onResume();
    }
}
