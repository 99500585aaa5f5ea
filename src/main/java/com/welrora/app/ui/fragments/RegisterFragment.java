/*
 * Registration form that collects a mobile number, a password and an SMS captcha, then creates the
 * account. A text watcher enables the captcha button only while the mobile field is non-empty.
 * Pressing that button checks the number is 11 characters long and hands the request to
 * CaptchaUtils, which was bound to the same TextView during setup. signUp validates all three
 * fields, calls the account manager and, on success, opens the user-type screen with IS_REGISTER
 * set and finishes this activity. The privacy link swaps this fragment for PrivacyFragment on the
 * back stack.
 */
package com.welrora.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.welrora.app.logic.account.IAccountManager;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.ui.UserTypeActivity;
import com.welrora.app.utils.CaptchaUtils;
import com.welrora.app.utils.ToastUtils;
import com.welrora.app.utils.UserUtils;

/**
 * 注册页面 输入 手机号，密码，验证码
 */
public class RegisterFragment extends BaseFragment {
    private EditText etMobile;
    private EditText etPwd;
    private EditText etCaptcha;
    private Button btnRegister;
    private TextView tvReqCaptcha;
    private TextView tvPrivacy;
    private ImageView ivShowPwd;
    /**
     * One instance per fragment. setCaptchaCounter is called on it in onCreateView before any
     * captcha request can be made.
     */
    private CaptchaUtils captchaUtils = new CaptchaUtils();

    /**
     * Whether the password is shown in plain text. It starts false, with the field masked.
     */
    private boolean isShowPwd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        TextView tvNavTitle = (TextView) view.findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.user_entry_register));
        etMobile = (EditText) view.findViewById(R.id.et_user_entry_mobile_num);
        etPwd = (EditText) view.findViewById(R.id.et_user_entry_password);
        etCaptcha = (EditText) view.findViewById(R.id.et_user_entry_captcha);

        // The watcher reacts to edits only. Each change re-evaluates whether the captcha button is
        // enabled.
        etMobile.addTextChangedListener(textWatcher);
        ivShowPwd = (ImageView) view.findViewById(R.id.iv_show_password);
        ivShowPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown becomes masked by setting a PasswordTransformationMethod. Hidden becomes
                // plain text by setting no transformation. The eye icon is swapped to match the
                // new state.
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


        tvReqCaptcha = (TextView) view.findViewById(R.id.tv_req_captcha);
        // The counter is bound to the captcha TextView before its click listener is attached.
        captchaUtils.setCaptchaCounter(tvReqCaptcha);
        tvReqCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSecurityCode();
            }
        });
        tvPrivacy = (TextView) view.findViewById(R.id.tv_private);
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The last two animations are the pop animations, so pressing back slides the
                // register page in from the left.
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
                // addToBackStack makes back return to this register page instead of leaving the
                // activity.
                ft.replace(R.id.fl_userentry_container, new PrivacyFragment()).addToBackStack("PrivacyFragment");
                ft.commit();
            }
        });
        btnRegister = (Button) view.findViewById(R.id.btn_user_entry_regsiter);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signUp();
            }
        });


        return view;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This only checks for an empty field. The 11-character length rule is enforced when
            // the button is pressed.
            if (etMobile.getText().toString().equals("")) {
                tvReqCaptcha.setEnabled(false);
            } else {
                tvReqCaptcha.setEnabled(true);
            }
        }
    };

    protected void requestSecurityCode() {
        String mobile = etMobile.getText().toString();
        // Only length is checked: "12345678901" passes, while a 10-character entry shows the toast
        // and no request is sent.
        if (TextUtils.isEmpty(mobile) || (mobile.length() != 11)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        // CHECK_TYPE_REGISTER tells the account layer which kind of captcha is being requested.
        captchaUtils.getCaptchaCounter(tvReqCaptcha, etMobile.getText().toString(), IAccountManager.CHECK_TYPE_REGISTER);
    }

    protected void signUp() {
        // 检查输入，返回错误
        String mobile = etMobile.getText().toString();
        String password = etPwd.getText().toString();
        String code = etCaptcha.getText().toString();

        // The checks run in the order mobile, password, captcha, and the first failure shows its
        // toast and stops. The mobile rule is the same as in requestSecurityCode.
        if (TextUtils.isEmpty(mobile) || (mobile.length() != 11)) {
            ToastUtils.showToast("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        // The progress dialog is shown only after every check passes, so a failed check never
        // leaves a dialog open.
        showProgress("注册中...");

        LogicService.accountManager().signUp(mobile, code, password, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                jumpToBindUser();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg.toString());

            }
        });
    }

    /**
     * 选择角色页面
     */
    void jumpToBindUser() {
        Intent intent = new Intent(getActivity(), UserTypeActivity.class);
        // Boolean extra "IS_REGISTER" set to true for the user-type screen.
        intent.putExtra("IS_REGISTER", true);
        startActivity(intent);
        // Finishing the host activity keeps back from returning to the register form after the
        // account is created.
        getActivity().finish();
    }
    /**
     * Acts only on "USER_TYPE_UNKNOWN": it finishes the activity and then starts UserTypeActivity.
     * The parent and teacher branches do nothing.
     */
    private void toUserType() {
        Intent intent = new Intent();
        if (UserUtils.getUserType().equals("USER_TYPE_UNKNOWN")) {
            getActivity().finish();

            intent.setClass(getContext(), UserTypeActivity.class);
            startActivity(intent);
        }
        else if (UserUtils.getUserType().equals("USER_TYPE_PARENT")) {
        } else if (UserUtils.getUserType().equals("USER_TYPE_TEACHER")) {
        }

    }
}
