/*
 * Settings screen for feedback, help pages, update checks, password and digital signature, logout
 * and switching identity. onCreate binds the views, wires the logout, password and signature
 * buttons, and labels the switch button according to the mode read when the activity was created.
 * Taps on feedback, help, update check and switch go through click. A switch is first confirmed in
 * a dialog, then getTeacherInfo or getParentInfo refreshes the account info. When the groups allow
 * it, they store the new group id and restart at that identity's home screen in a cleared task.
 * Logout confirms, clears account and push state, and returns to the entry screen the same way.
 */
package com.welrora.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.welrora.app.R;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.WebViewActivity;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.account.IAccountManager;
import com.welrora.app.logic.account.UserGroup;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.ui.components.switchbutton.SwitchButton;
import com.welrora.app.utils.SharedPreferencesUtils;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class SettingsActivity extends BaseActivity {

    @Bind(R.id.tv_feedback)
    TextView feedbackTv;
    @Bind(R.id.tv_faq)
    TextView faqTv;
    @Bind(R.id.tv_check)
    TextView checkTv;
    @Bind(R.id.tv_switch)
    TextView tvSwitch;
    @Bind(R.id.tvVersion)
    TextView tvVersion;

    /**
     * Read once, when the instance is constructed. onCreate and click both use this value, so a
     * mode change made elsewhere is seen only after the activity is recreated.
     */
    int mode = LogicService.accountManager().loadMode();
    SwitchButton switchAllow;
    SwitchButton switchDisturb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to happen before tvSwitch and tvVersion are used further down, or those
        // fields are still null.
        ButterKnife.bind(this);

        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.menu_settings));

        TextView btnLogout = (TextView) findViewById(R.id.btn_logout);
        // The logout button only opens a confirmation dialog; nothing is cleared until the user
        // confirms.
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        // Both switches are only looked up here; this code gives them no listeners and no initial
        // state.
        switchAllow = (SwitchButton) findViewById(R.id.switch_notification_receiver);
        switchDisturb = (SwitchButton) findViewById(R.id.switch_disturb);
        
        TextView tvUpdatePwd = (TextView) findViewById(R.id.tv_update_pwd);
        tvUpdatePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goUpdatePassword();
            }
        });

        TextView tvDigitalPwd = (TextView) findViewById(R.id.tv_digital_pwd);
        tvDigitalPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice depends on whether a digital signature already exists, checked at the
                // moment of the tap rather than when the screen was created.
                if (LogicService.accountManager().haveDigitalSign()) {
                    // 跳数字签名校验页
                    Intent intent = new Intent(SettingsActivity.this, DigitalValidMobileActivity.class);
                    startActivity(intent);
                } else {
                    // 跳转数字签名设置页
                    Intent intent = new Intent(SettingsActivity.this, DigitalPwdActivity.class);
                    startActivity(intent);
                }
            }
        });

        // In MODE_TEACHER the button offers switching to the parent identity; in any other mode it
        // offers the teacher identity.
        if(mode==IAccountManager.MODE_TEACHER) {
            tvSwitch.setText("切换成家长身份登录");
        }else
            tvSwitch.setText("切换成老师身份登录");
        tvVersion.setText("VERSION "+ ZJApplication.getVersionName());
    }

    protected void logout() {
        // The negative button has no listener, so it only closes the dialog and leaves the login
        // untouched.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle("确认是否退出登录");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order is: account logout, push stopped, stored group id reset to 0,
                        // then the entry screen opens in a cleared task so the back button can't
                        // return to signed-in screens, and finally this activity finishes.
                        LogicService.accountManager().logout();
                        JPushInterface.stopPush(getApplicationContext());
                        SharedPreferencesUtils.setUserGroupId(0);
                        Intent intent = new Intent(SettingsActivity.this, UserEntryActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
        normalDialog.setNegativeButton("关闭", null);
        normalDialog.show();
    }

    protected void goUpdatePassword() {
        Intent intent = new Intent(this, UpdatePwdActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.tv_feedback, R.id.tv_faq, R.id.tv_check, R.id.tv_switch})
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_switch:
                // Both branches build a confirmation dialog that can't be cancelled. Only its two
                // buttons close it, and only the positive button starts a switch.
                if(mode==IAccountManager.MODE_TEACHER){
                    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext)
                            .setTitle(getString(R.string.alert_text))
                            .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    List<Student> studentList = LogicService.accountManager().loadCurrentStudentList();
                                    // With no students on the account, the user type screen opens
                                    // with HIDE_TEACHER set to true instead of switching. With at
                                    // least one student, the account info is refreshed and the
                                    // switch is attempted.
                                    if (studentList.size() == 0) {
                                        Intent intent = new Intent(mContext, UserTypeActivity.class);
                                        intent.putExtra("HIDE_TEACHER", true);
                                        SettingsActivity.this.startActivity(intent);
                                    } else {
                                        getParentInfo();
                                    }

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setMessage("你确定要切换成家长身份登录示例教育吗？")
                            .create();
                    // Because the dialog can't be cancelled, a tap outside it or the back key
                    // doesn't dismiss it.
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext)
                            .setTitle(getString(R.string.alert_text))
                            .setPositiveButton("是的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getTeacherInfo();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setMessage("你确定要切换成老师身份登录示例教育吗？")
                            .create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.tv_feedback:
                // Opens the feedback screen with no extras.
                Intent intent = new Intent();
                intent.setClass(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_faq:
                Intent intentW = new Intent(this, WebViewActivity.class);
                intentW.putExtra("title", getString(R.string.menu_faq));
                // Both identities share the help title, but teacher mode loads a different help
                // page from every other mode.
                if(mode==IAccountManager.MODE_TEACHER){
                    intentW.putExtra("url", "http://help.school-app.example/");
                }else {
                    intentW.putExtra("url", "http://parents.help.school-app.example/");
                }
                startActivity(intentW);
                break;
            case R.id.tv_check:
                // Registers a listener for one update check. The answer arrives later through
                // exactly one of the two callbacks below.
                PgyUpdateManager.register(this, new UpdateManagerListener() {
                    @Override
                    public void onUpdateAvailable(final String result) {
                        // 将新版本信息封装到AppBean中
                        final AppBean appBean = getAppBeanFromString(result);
                        // This dialog keeps the default cancelable behaviour, so dismissing it
                        // skips the download.
                        new android.app.AlertDialog.Builder(SettingsActivity.this)
                                .setTitle(getString(R.string.check_version_title_text))
                                .setMessage(getString(R.string.check_version_text))
                                .setNegativeButton(
                                        getString(R.string.check_version_yes_text),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 调用UpdateManagerListener类中的startDownloadTask方法开始下载
                                                UpdateManagerListener.startDownloadTask(SettingsActivity.this,
                                                        appBean.getDownloadURL());
                                            }
                                        }).show();
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                        // When no update exists, only a toast appears and the screen stays as it
                        // is.
                        ToastUtils.showToast(getString(R.string.check_version_cancel_text));
                    }
                });
                break;
        }
    }


    /**
     * @desc 获取老师的权限
     */
    private void getTeacherInfo() {
        // Refreshes the account info, then reads the stored groups. A group with the teacher id
        // switches to teacher mode, and a non-empty list without one opens SwitchTeacherActivity.
        // A null or empty list only hides the progress indicator. On failure the progress
        // indicator is hidden and the error is shown as a toast.
        LogicService.accountManager().requestAccountInfo(new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // The progress indicator is hidden first on every success path, whatever the
                // groups contain.
                hideProgress();
                boolean isCheck=false;
                if (LogicService.accountManager().loadCurrentUserGroups()!=null)
                {
                    if(LogicService.accountManager().loadCurrentUserGroups().size()>0){
                        List<UserGroup> userList=LogicService.accountManager().loadCurrentUserGroups();
                        for(int i=0;i<userList.size();i++){
                            // Any group with gid MODE_TEACHER is enough. The loop does not stop early, so
                            // duplicates do no harm.
                            if(userList.get(i).getGid()==IAccountManager.MODE_TEACHER)
                                isCheck=true;
                        }
                        if(isCheck) {
                            // Stores group MODE_TEACHER before launching, and clears the task so the back
                            // button can't reach this screen or the previous identity's screens.
                            SharedPreferencesUtils.setUserGroupId(IAccountManager.MODE_TEACHER);
                            Intent intent = new Intent(SettingsActivity.this, UnityMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            SettingsActivity.this.startActivity(intent);
                            // Finishing after starting the new screen removes this activity too,
                            // on top of the cleared task.
                            finish();
                        }else
                            startActivity(new Intent(SettingsActivity.this, SwitchTeacherActivity.class));
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    private void getParentInfo() {
        // Same refresh as getTeacherInfo, except that any non-empty group list allows the switch.
        // A null or empty list leaves the screen unchanged after the progress indicator is hidden.
        LogicService.accountManager().requestAccountInfo(new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                if (LogicService.accountManager().loadCurrentUserGroups()!=null)
                {
                    // Any non-empty group list is enough to switch to the parent identity, stored
                    // as group MODE_PARENT.
                    if(LogicService.accountManager().loadCurrentUserGroups().size()>0) {
                        // The group id is saved before TabbarActivity starts, so it is already in
                        // place when the new task begins.
                        SharedPreferencesUtils.setUserGroupId(IAccountManager.MODE_PARENT);
                        Intent intent = new Intent(SettingsActivity.this, TabbarActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        SettingsActivity.this.startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // The progress indicator is hidden before the toast, so a failed refresh leaves no
                // spinner on screen.
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

}
