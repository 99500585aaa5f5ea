/*
 * Shows a notification's time, title and content on the teacher-side screen. onCreate parses the
 * "NOTIFICATION" JSON extra, and gethNotificationDetail requests the detail by its id. On success
 * showUi reads the stored detail from the notification manager and fills the views. Unlike the
 * other detail screen it has no sender, sign or jump views.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.logic.notification.NotificationDetail;
import com.welrora.app.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationDetailTeacherActivity extends BaseActivity {
    Notification notification;
    private TextView tvTime;
    private TextView tvTitle;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notification_detail_teacher);
        initIntent();
        gethNotificationDetail();
    }

    /**
     * Leaves notification null when the extra is missing or empty, which stops the detail request
     * before it is sent.
     */
    protected void initIntent() {
        if (getIntent() != null) {
            String notificationString = getIntent().getStringExtra("NOTIFICATION");
            if (!TextUtils.isEmpty(notificationString)) {
                notification = new Gson().fromJson(notificationString, Notification.class);
            }
        }
    }

    private void gethNotificationDetail() {
        if (notification == null) {
            return;
        }
        // On success the detail is read back from the manager rather than being passed into the
        // callback; a failure only shows its message as a toast.
        LogicService.notificationManager().gethNotificationDetail(notification.id, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                NotificationDetail notification = LogicService.notificationManager().gethNotification();
                showUi(notification);
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Views are found only after a successful fetch. When no notification was passed, nothing is
     * bound, not even the nav title.
     */
    private void showUi(NotificationDetail notification) {

        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.title_notification_detail));
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);

        if (notification != null) {
            // addTime is in seconds, and widening it to long before multiplying by 1000 keeps the
            // millisecond value from overflowing an int.
            long second = (long) notification.getAddTime() * 1000;
            Date date = new Date(second);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(date);
            tvTime.setText(dateString);
            tvTitle.setText(notification.getTitle());
            tvContent.setText(notification.getContent());
        }
    }
}
