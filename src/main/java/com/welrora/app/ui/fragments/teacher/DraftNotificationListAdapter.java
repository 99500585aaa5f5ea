/*
 * Renders draft notification rows with the base list styling, then adds two actions per row: a
 * swipe-revealed delete and a tap that reopens the draft for editing. Deleting shows the host
 * activity's progress indicator, closes the row's swipe layout and asks the notification manager
 * to delete by id. On success the item is removed from the adapter's data and its row is animated
 * out; on failure the error text is shown as a toast. Tapping the row serializes the whole
 * notification to JSON with Gson and hands it, flagged as a draft, to the posting screen.
 */
package com.welrora.app.ui.fragments.teacher;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.PostNotificationActivity;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class DraftNotificationListAdapter extends NotificationListAdapter {
    /**
     * Host activity, used to show and hide progress, as the Intent context and to start the
     * posting screen; every click handler below dereferences it.
     */
    BaseActivity  activity;

    public DraftNotificationListAdapter(@Nullable List<Notification> data, BaseActivity activity) {
        // The draft row layout must hold the ids fl_delete, swipelayout and ll_parent used below,
        // plus every id the base class sets.
        super(R.layout.adapter_list_notification_draf, data);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Notification item) {
        // The base class fills in the title, content and date, including the placeholders for
        // empty fields; only the click handlers are added here.
        super.convert(helper, item);
        helper.setOnClickListener(R.id.fl_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown before the request, and both callbacks hide it, so every
                // outcome ends with it hidden.
                activity.showProgress();
                SwipeLayout swipeLayout = helper.getView(R.id.swipelayout);
                // The row is closed at once, so it does not stay swiped open on the delete action
                // while the request is in flight.
                swipeLayout.close();
                LogicService.notificationManager().deleteNotification(item.getId(), new RequestDataCallback() {
                    @Override
                    public void onSuccess() {
                        activity.hideProgress();
                        // The position is looked up from the item when the callback runs, because
                        // rows may have shifted or been recycled while the request was in flight.
                        int position = getData().indexOf(item);
                        // indexOf returns -1 when the item is already gone from the list, and in
                        // that case nothing is removed.
                        if (position >= 0) {
                            getData().remove(position);
                            notifyItemRemoved(position);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        activity.hideProgress();
                        ToastUtils.showToast(errMsg);
                    }
                });
            }
        });
        helper.setOnClickListener(R.id.ll_parent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Notification notification = item;
                Gson gson = new Gson();
                // The whole item is serialized, so the posting screen must parse the
                // "NOTIFICATION" extra back into a Notification; "IS_DRAFT" set to true tells it
                // the item is a draft.
                String notificationJson = gson.toJson(notification);
                Intent intent = new Intent();
                intent.setClass(activity,PostNotificationActivity.class);
                intent.putExtra("NOTIFICATION", notificationJson);
                intent.putExtra("IS_DRAFT",true);
                activity.startActivity(intent);
            }
        });
    }

}
