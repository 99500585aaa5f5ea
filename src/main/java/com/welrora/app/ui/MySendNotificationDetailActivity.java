/*
 * Shows the full detail of one notification the user has sent. A summary arrives as JSON in the
 * "NOTIFICATION" intent extra and is parsed first; its id is then used to request the detail from
 * the notification manager. On success, the detail is read back from the manager and drawn into
 * the views. If the extra is missing or empty, no request is made and the views, including the
 * navigation title, are never filled.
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

/**
 * 通知详情
 */

public class MySendNotificationDetailActivity extends BaseActivity{

    private TextView tvTime;

    private TextView tvTitle;

    private TextView tvContent;

    private TextView tvReceiver;

    /**
     * Stays null when the intent carries no usable extra, which makes gethNotificationDetail
     * return without a request.
     */
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_send_notification_detail);
        // Must run before the request below, because the request reads notification.id from the
        // parsed extra.
        initIntent();
        gethNotificationDetail();
    }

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
        LogicService.notificationManager().gethNotificationDetail(notification.id, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // The success callback carries no data, so the detail is read from the state the
                // manager stored. The local variable shadows the field of the same name.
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
     * Views are looked up here, not in onCreate, so even the navigation title is set only after a
     * successful load.
     */
    private void showUi(NotificationDetail notification){
        TextView tvNavTitle = (TextView)findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.title_notification_detail));

        tvTime = (TextView)findViewById(R.id.tv_time);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvContent = (TextView)findViewById(R.id.tv_content);
        tvReceiver = (TextView)findViewById(R.id.tv_receiver);

        if (notification != null) {
            //时间单位为秒，乘以1000转为毫秒
            long second = notification.getAddTime() * 1000L;
            Date date = new Date(second);
            // No time zone is given, so the text follows the device's default zone and locale.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(date);
            tvTime.setText(dateString);
            tvTitle.setText(notification.getTitle());
            tvContent.setText(notification.getContent());
            // The label is always written; the receiver text is appended only when it is
            // non-empty.
            if (!TextUtils.isEmpty(notification.getAcceptText())) {
                tvReceiver.setText("通知发送给：" + notification.getAcceptText());
            } else {
                tvReceiver.setText("通知发送给：");
            }


        }

    }
}
