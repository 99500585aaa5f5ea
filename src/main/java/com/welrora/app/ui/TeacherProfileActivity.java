/*
 * Shows one teacher's profile, looked up by the TEACHER_ID intent extra, and lets the user phone
 * or message that teacher. onCreate draws whatever LogicService.infoManager already holds for the
 * id through resetView, then requestData fetches the profile and calls resetView again on success
 * to draw the fresh copy. The call button passes through a runtime CALL_PHONE permission check
 * before callPhone starts a direct call, and the message button opens a RongIM private chat.
 */
package com.welrora.app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welrora.app.MySingleton;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.ui.components.CircleImageView;
import com.welrora.app.utils.ToastUtils;

import io.rong.imkit.RongIM;

public class TeacherProfileActivity extends BaseActivity {
    /**
     * Request code that links the permission request in requestPermission to its result in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_CALL_PHONE = 100;
    CircleImageView ivAvatar;
    TextView tvName;
    TextView tvMobile;
    TextView tvSubject;
    TextView tvHonor;
    TextView tvResume;
    Button callPhoneBtn;
    Button sendMsgBtn;
    /**
     * Null until a profile for teacherId is held locally; both buttons stay without click handlers
     * while it is null.
     */
    private Teacher teacher;

    /**
     * Defaults to 0 when the intent carries no TEACHER_ID extra.
     */
    int teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_profile);

        initIntent();

        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.title_teacher_profile));
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvSubject = (TextView)findViewById(R.id.subject_tv);
        tvHonor = (TextView)findViewById(R.id.honor_tv);
        tvResume = (TextView)findViewById(R.id.resume_tv);
        callPhoneBtn = (Button) findViewById(R.id.call_phone_btn);
        sendMsgBtn = (Button) findViewById(R.id.send_message_btn);
        // Shows any locally held profile at once, before the network request below returns.
        resetView();

        requestData();
    }

    protected void initIntent() {
        if (getIntent() != null) {
            teacherId = getIntent().getIntExtra("TEACHER_ID", 0);
        }
    }

    protected void requestData() {
        showProgress("正在加载...");
        // On success the profile is read back through resetView rather than taken from the
        // callback, which carries no data.
        LogicService.infoManager().requestTeacherProfile(teacherId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                resetView();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void resetView() {
        // load teacher profile
        teacher = LogicService.infoManager().loadTeacherProfile(teacherId);
        // With no profile the views keep their layout contents and the buttons do nothing.
        if (teacher != null) {
            tvName.setText(teacher.getTeacherName());
            tvMobile.setText(teacher.getMobile());
            ivAvatar.setImageUrl(teacher.getAvatar(), MySingleton.getInstance(ZJApplication.getContext()).getImageLoader());
            // Subject, honor and resume are set only when non-empty, so an empty value leaves the
            // existing text in place.
            if (!TextUtils.isEmpty(teacher.getSubject())) {
                tvSubject.setText(teacher.getSubject());
            }
            if (!TextUtils.isEmpty(teacher.getHonor())) {
                tvHonor.setText(teacher.getHonor());
            }
            if (!TextUtils.isEmpty(teacher.getIntroduction())) {
                tvResume.setText(teacher.getIntroduction());
            }

            callPhoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestPermission();
                }
            });
            sendMsgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A teacher without an hxUserName cannot be messaged, and the user is told so
                    // instead.
                    if (TextUtils.isEmpty(teacher.getHxUserName())) {
                        ToastUtils.showToast("该用户尚未激活知教，暂不能私信");
                        return;
                    }
                    if (RongIM.getInstance() != null) {
                        // hxUserName is the chat target id and the teacher's name the conversation
                        // title.
                        RongIM.getInstance().startPrivateChat(TeacherProfileActivity.this, teacher.getHxUserName(), teacher.getTeacherName());
                    }
                }
            });
        }
    }

    /**
     * Below API 23 the call starts at once; on 23 and above it starts directly only if CALL_PHONE
     * is already granted, otherwise the permission is requested and the flow continues in
     * onRequestPermissionsResult.
     */
    private void requestPermission()
    {
        //判断当前Activity是否已经获得了该权限
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if(i!= PackageManager.PERMISSION_GRANTED){
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},REQUEST_CODE_ASK_CALL_PHONE);
            }else{
                //有这个权限，直接做你想要的操作
                callPhone();
            }
        }else{
            //sdk小于23直接做你想要的操作
            callPhone();
        }
    }

    // 接收权限请求结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array is treated as a denial, and request codes other than
        // REQUEST_CODE_ASK_CALL_PHONE go to the superclass.
        switch (requestCode) {
            // 匹配requestPermissions的requestCode
            case REQUEST_CODE_ASK_CALL_PHONE:
                // 用户同意，执行操作
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                    // 用户拒绝授权，停止执行操作
                } else {
                    Toast.makeText(this, "CALL_PHONE Denied" , Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void callPhone() {
        // Stops before building the intent when there is no profile or no mobile number to dial.
        if (teacher == null || TextUtils.isEmpty(teacher.getMobile())) {
            ToastUtils.showToast("电话号码不能为空哦");
            return;
        }
        //用intent启动拨打电话
        Intent intent = new Intent();
        // ACTION_CALL places the call without a dialer confirmation, which is why CALL_PHONE is
        // needed; the number is appended to the tel: scheme to form the data URI.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + teacher.getMobile()));
        startActivity(intent);
    }
}
