/*
 * Shows the notifications the current user has sent, built on a pull-to-refresh, load-more base
 * activity. Refresh and load-more both ask the notification manager to fetch the "self" type. The
 * shared callback then rereads that type's list from the manager, replaces the adapter's data with
 * it, and tells the adapter whether more pages remain. A refresh runs on every resume, so
 * returning from the detail screen reloads the list. Tapping a row serializes that notification to
 * JSON and opens the detail screen. Subclasses override the title, adapter, fetch calls and
 * callback to show a different list.
 */
package com.welrora.app.ui.fragments.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.notification.INotificationManager;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.ui.BaseRefreshLoadMoreActivity;
import com.welrora.app.ui.MySendNotificationDetailActivity;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MySendNotificationListActivity extends BaseRefreshLoadMoreActivity<NotificationListAdapter> {


    @Bind(R.id.tv_cancel)
    ImageView tvCancel;
    @Bind(R.id.tv_action_title)
    TextView tvActionTitle;
    @Bind(R.id.recycle_view)
    RecyclerView recycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner shows at once, although the request itself only starts from onResume; both
        // callback paths turn it off.
        refresh.setRefreshing(true);
        // getTtitle is overridable, so each subclass supplies its own heading here.
        tvActionTitle.setText(getTtitle());
    }

    @Override
    public void refresh() {
        refreshNotifications(getCallback());
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_notification_list;
    }

    @Override
    public NotificationListAdapter initAdapter() {
        return new NotificationListAdapter(new ArrayList<>());
    }

    /**
     * The data is cleared before the add, so the adapter shows exactly the list passed in, whether
     * it arrived after a refresh or a load-more.
     */
    protected void updateAdapter(List<Notification> notifications) {
        adapter.getData().clear();
        adapter.addData(notifications);
        adapter.notifyDataSetChanged();
        // The listener is set again on every update; it reads the position against whatever data
        // is current when the click happens.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onNotificationItemClick(position);
            }
        });
    }

    protected void onNotificationItemClick(int position) {

        // The position comes from the adapter's item-click listener and indexes the current data
        // list.
        Notification notification = adapter.getData().get(position);
        Gson gson = new Gson();
        String notificationJson = gson.toJson(notification);

        Intent intent = new Intent();
        intent.setClass(MySendNotificationListActivity.this, MySendNotificationDetailActivity.class);
        intent.putExtra("NOTIFICATION", notificationJson);
        startActivity(intent);

    }

    protected void refreshNotifications(RequestDataListCallback callback) {
        LogicService.notificationManager().refreshNotificationList(INotificationManager.NOTIFICATION_TYPE_SELF, 1, callback);
    }

    protected void moreNotifications(RequestDataListCallback callback) {
        LogicService.notificationManager().moreNotificationList(INotificationManager.NOTIFICATION_TYPE_SELF, 1, callback);
    }

    /**
     * A new callback is built per request, and refresh and load-more share it, so one success path
     * handles both.
     */
    protected RequestDataListCallback getCallback() {
        return new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                refresh.setRefreshing(false);
                // The list is read from the manager only after the request succeeds, so it
                // reflects what that request stored.
                List<Notification> notifications = LogicService.notificationManager().loadNotificationList(INotificationManager.NOTIFICATION_TYPE_SELF);
                updateAdapter(notifications);
                // When more pages remain, loadMoreComplete lets the adapter ask for the next one;
                // otherwise loadMoreEnd stops load-more requests.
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
                // The callback cannot tell a refresh from a load-more, so a failed refresh also
                // marks load-more as failed.
                adapter.loadMoreFail();
            }
        };
    }

    public String getTtitle() {
        return "我发送的通知";
    }


    @OnClick(R.id.tv_cancel)
    void onCancel() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The initial load starts here, and every later resume repeats it.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the list scrolls near its end; the results go through the
        // same callback as a refresh.
        moreNotifications(getCallback());
    }
}
