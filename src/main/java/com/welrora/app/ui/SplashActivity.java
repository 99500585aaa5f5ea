package com.welrora.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welrora.app.R;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.account.IAccountManager;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.utils.ToastUtils;

/**
 * The launcher. Signed out, it opens the sign-in screen; signed in, it reloads the account
 * (/me) and opens the home of the stored mode.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (!LogicService.accountManager().isLoggedIn()) {
            startActivity(new Intent(this, UserEntryActivity.class));
            finish();
            return;
        }
        LogicService.accountManager().requestAccountInfo(new RequestDataCallback() {
            @Override
            public void onSuccess() {
                openHome(SplashActivity.this);
                finish();
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.showToast(error);
                startActivity(new Intent(SplashActivity.this, UserEntryActivity.class));
                finish();
            }
        });
    }

    /**
     * Opens the home of the stored mode: teacher (MODE_TEACHER) UnityMainActivity, parent (MODE_PARENT) TabbarActivity.
     * A teacher without teacher info, or a parent without a child, binds one first.
     */
    public static void openHome(Activity activity) {
        IAccountManager account = LogicService.accountManager();
        Intent intent;
        if (account.loadMode() == IAccountManager.MODE_TEACHER) {
            intent = new Intent(activity, account.loadCurrentTeacher() != null ? UnityMainActivity.class : UserTypeActivity.class);
        } else {
            intent = new Intent(activity, account.loadCurrentStudentList().isEmpty() ? UserTypeActivity.class : TabbarActivity.class);
        }
        // Binding is the only way on, so leaving it asks to sign out.
        intent.putExtra("IS_REGISTER", true);
        activity.startActivity(intent);
    }
}
