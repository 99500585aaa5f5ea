/*
 * Shows one notification to the viewer. onCreate parses a Notification from the "NOTIFICATION"
 * JSON extra, then gethNotificationDetail requests the full detail by its id. On success the
 * detail is read back from the notification manager and showUi binds it to the views. The sign
 * helpers open the password or signature screen with REQUEST_CODE_SIGN. A successful return
 * disables the sign button and passes RESULT_OK back to whoever launched this screen.
 */
package com.welrora.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.logic.notification.NotificationDetail;
import com.welrora.app.ui.Score.ui.ScoreDetailActivity;
import com.welrora.app.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationDetailActivity extends BaseActivity {
    /**
     * Parsed from the "NOTIFICATION" extra, and only its id is read afterwards; it stays null when
     * the extra is missing or empty.
     */
    Notification notification;
    private TextView tvFrom;
    private TextView tvTime;
    private TextView tvTitle;
    private TextView tvContent;
    private  RelativeLayout rlBottom;
    Button signBtn;

    TextView signNumTv;
    ImageView arrowImage;
    ImageView tv_icon;
    private LinearLayout tv_jumpContainer;
    private TextView tv_jump;
    private TextView tv_type;
    /**
     * Shared by the password and signature screens, so onActivityResult treats a successful return
     * from either one the same way.
     */
    public static final int REQUEST_CODE_SIGN = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notification_detail);
        // initIntent must run first, because the detail request needs the parsed notification's
        // id.
        initIntent();
        gethNotificationDetail();
    }

    /**
     * When the extra is absent or empty the field stays null, and gethNotificationDetail then
     * returns without sending a request.
     */
    protected void initIntent() {
        if (getIntent() != null) {
            String notificationString = getIntent().getStringExtra("NOTIFICATION");
            if (!TextUtils.isEmpty(notificationString)) {
                notification = new Gson().fromJson(notificationString, Notification.class);
            }
        }
    }

    /**
     * Like goSetDigitalPwd and signNotification, this reads notification's id, so it needs
     * initIntent to have parsed one.
     */
    protected void goSignList() {
        Intent intent = new Intent(this, NotificationSignListActivity.class);
        intent.putExtra("NOTIFICATION_ID", notification.getId());
        startActivity(intent);
    }

    protected void goSetDigitalPwd() {
        Intent intent = new Intent(this, DigitalPwdActivity.class);
        intent.putExtra("NOTIFICATION_ID", notification.getId());
        startActivityForResult(intent, REQUEST_CODE_SIGN);
    }

    protected void signNotification() {
        Intent intent = new Intent(this, SignActivity.class);
        intent.putExtra("NOTIFICATION_ID", notification.getId());
        startActivityForResult(intent, REQUEST_CODE_SIGN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE_SIGN changes the button text to its signed label
        // and disables it. signBtn is assigned in showUi, so this relies on the detail having
        // loaded.
        if (requestCode == REQUEST_CODE_SIGN && resultCode == RESULT_OK) {
            signBtn.setText("已签名");
            signBtn.setEnabled(false);
            setResult(RESULT_OK);
        }
    }

    private void gethNotificationDetail() {
        if (notification == null) {
            return;
        }
        // The manager fetches by id and keeps the result. The success callback reads it back with
        // gethNotification, and its local variable shadows the field with a different type.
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
     * Views are looked up here, after the fetch, rather than in onCreate, so the view fields stay
     * null until the first successful response.
     */
    private void showUi(final NotificationDetail notification) {

        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.title_notification_detail));
        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        tvFrom = (TextView) findViewById(R.id.tv_from);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        signBtn = (Button) findViewById(R.id.btn_signature);
        signNumTv = (TextView) findViewById(R.id.sign_num_tv);
        arrowImage = (ImageView) findViewById(R.id.arrow_image);
        tv_jumpContainer = (LinearLayout)findViewById(R.id.tv_jumpContainer);
        tv_jump = (TextView) findViewById(R.id.tv_jump);
        tv_icon = (ImageView)findViewById(R.id.tv_icon);
        tv_type = (TextView)findViewById(R.id.tv_type);
        if (notification != null) {
            tvFrom.setText(notification.getNickname());

            // The cast applies before the multiply, so seconds become milliseconds in long
            // arithmetic. An addTime of 2,000,000,000 gives 2,000,000,000,000, which would
            // overflow an int. The result is formatted in the device's default time zone.
            long second = (long) notification.getAddTime() * 1000;
            Date date = new Date(second);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(date);
            tvTime.setText(dateString);
            tvTitle.setText(notification.getTitle());
            tvContent.setText(notification.getContent());

            LogicService.accountManager().loadMode();
            // The bottom bar holding the sign controls is always hidden on this path.
            rlBottom.setVisibility(View.GONE);

            // 如果点击跳转分数成绩详情页面
            if (notification.getExamId() == 0) {
                tv_icon.setImageResource(R.mipmap.new_school);
                tv_type.setTextColor(0xFF65A2F4);
                tv_type.setText("学校通知");
                tv_jumpContainer.setVisibility(View.GONE);
            }
            // The listener is attached in both cases but can only be tapped while the jump row is
            // shown; it passes the detail's examId to ScoreDetailActivity.
            tv_jump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), ScoreDetailActivity.class);
                    intent.putExtra("EXAM_ID", notification.examId);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
