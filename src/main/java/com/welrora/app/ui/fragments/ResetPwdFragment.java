/*
 * Sets a new password through the account manager. What happens after success depends on loggedIn,
 * which the creator sets through setLoggedIn and which defaults to false. When logged in, a toast
 * is shown and the host activity finishes. Otherwise a non-cancelable dialog appears whose button
 * pops the back stack to the entry named "LoginFragment".
 */
package com.welrora.app.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.utils.ToastUtils;

public class ResetPwdFragment extends BaseFragment {
    private static final String TAG = ResetPwdFragment.class.getCanonicalName();
    private EditText etPwd;
    private Button btnSave;
    private ImageView ivShowPwd;
    private boolean isShowPwd = false;
    /**
     * Defaults to false, so unless setLoggedIn(true) is called before saving, success takes the
     * go-to-login dialog path.
     */
    boolean loggedIn = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_pwd, container, false);
        TextView tvNavTitle = (TextView) view.findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.user_entry_reset_pwd));
        etPwd = (EditText) view.findViewById(R.id.et_user_entry_password);
        ivShowPwd = (ImageView) view.findViewById(R.id.iv_show_password);
        ivShowPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the register form: it masks with PasswordTransformationMethod or
                // clears the transformation and swaps the eye icon.
                if (isShowPwd) {
                    isShowPwd = false;
                    ivShowPwd.setImageResource(R.mipmap.sign_openeye);
                    etPwd.setTransformationMethod(new PasswordTransformationMethod());
                } else {
                    isShowPwd = true;
                    ivShowPwd.setImageResource(R.mipmap.sign_closeeye);
                    etPwd.setTransformationMethod(null);
                }
            }
        });
        btnSave = (Button) view.findViewById(R.id.btn_user_entry_reset_pwd_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePassword();
            }
        });
        return view;
    }

    protected void updatePassword() {
        String password = etPwd.getText().toString();
        // Only emptiness is checked. Any non-empty text is sent as the new password.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        showProgress("密码重设中...");
        LogicService.accountManager().updatePassword(password, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                // A logged-in user just closes the screen. Otherwise the user must sign in again
                // with the new password.
                if (loggedIn) {
                    ToastUtils.showToast("密码重置成功!");
                    getActivity().finish();
                } else {
                    goLogin();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void goLogin(){
        // Not cancelable, so the only way out is the button that returns to the login page.
        new AlertDialog.Builder(getContext())
                .setMessage("密码重置成功！")
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Flag 0 pops the entries above the one named "LoginFragment" but keeps
                        // that entry, so the login page ends up on top.
                        getFragmentManager().popBackStack("LoginFragment",0);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Must be called before the save button is pressed, because the success callback reads
     * loggedIn at that time.
     */
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
