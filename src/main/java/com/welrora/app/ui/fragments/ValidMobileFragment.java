/*
 * Verifies a phone number with an SMS code before a password change. A text watcher enables the
 * code request view only while the mobile field is non-empty. requestSecurityCode checks for 11
 * characters and hands the countdown and request to CaptchaUtils with the forget-password type.
 * checkSecurityCode validates both fields and calls checkCode with that same type. On success it
 * either replaces this fragment with ResetPwdFragment or starts UpdateDigitalPwdActivity with the
 * mobile and code, chosen by isDigitalPwd. Call setLoggedIn and setDigitalPwd before the user
 * confirms, because both flags are read only in the success path.
 */
package com.welrora.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.account.IAccountManager;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.ui.UpdateDigitalPwdActivity;
import com.welrora.app.utils.CaptchaUtils;
import com.welrora.app.utils.ToastUtils;

/**
 * <p/>
 * 验证手机号码
 */

public class ValidMobileFragment extends BaseFragment {
    /**
     * One instance per fragment, shared by setCaptchaCounter in onCreateView and getCaptchaCounter
     * in requestSecurityCode, so both act on the same tvReqCaptcha.
     */
    private CaptchaUtils captchaUtils = new CaptchaUtils();
    private EditText etMobile;
    private EditText etCaptcha;
    private TextView tvReqCaptcha;
    private Button btnConfirm;
    /**
     * Read only when building ResetPwdFragment in goUpdatePassword; defaults to false until
     * setLoggedIn is called.
     */
    boolean loggedIn = false;
    boolean isDigitalPwd = false; //是否修改数字密码、true：数字密码，false：字符密码

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Enabling depends only on the field being non-empty, not on its length; a single
        // character enables the view, and the 11-character rule is checked later in
        // requestSecurityCode.
        @Override
        public void afterTextChanged(Editable s) {
            if (etMobile.getText().toString().equals("")) {
                tvReqCaptcha.setEnabled(false);
            } else {
                tvReqCaptcha.setEnabled(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_valid_mobile, container, false);

        TextView tvNavTitle = (TextView) view.findViewById(R.id.tv_nav_title);
        tvNavTitle.setText(ZJApplication.getContext().getString(R.string.user_entry_reset_pwd_valid_mobile));

        etMobile = (EditText) view.findViewById(R.id.et_user_entry_mobile_num);
        etCaptcha = (EditText) view.findViewById(R.id.et_user_entry_captcha);
        etMobile.addTextChangedListener(textWatcher);

        tvReqCaptcha = (TextView) view.findViewById(R.id.tv_req_captcha);
        // Hands the request view to captchaUtils before any click can reach getCaptchaCounter with
        // the same view.
        captchaUtils.setCaptchaCounter(tvReqCaptcha);
        tvReqCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSecurityCode();
            }
        });

        btnConfirm = (Button) view.findViewById(R.id.btn_user_entry_rest_pwd_valid);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkSecurityCode();
            }
        });
        return view;
    }

    /**
     * 请求验证码
     */
    protected void requestSecurityCode() {
        String mobile = etMobile.getText().toString();
        if (!TextUtils.isEmpty(mobile)) {
            // Only the length is checked, not the characters. A 10-character entry gets the same
            // prompt as an empty field.
            if (mobile.length() == 11) {
                // The CHECK_TYPE_FORGET_PASSWORD passed here matches the one passed to checkCode below.
                // Keep the two calls in step.
                captchaUtils.getCaptchaCounter(tvReqCaptcha, etMobile.getText().toString(), IAccountManager.CHECK_TYPE_FORGET_PASSWORD);
            } else {
                ToastUtils.showToast("请输入手机号码");
            }
        } else {
            ToastUtils.showToast("请输入手机号码");
        }
    }

    /**
     * 验证验证码
     */
    protected void checkSecurityCode() {
        String mobile = etMobile.getText().toString();
        String code = etCaptcha.getText().toString();
        // Checks run in order (mobile empty, mobile length, code empty), and only the first
        // failing one shows a toast; no request is sent unless all pass.
        if (!TextUtils.isEmpty(mobile)) {
            if (mobile.length() == 11) {
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    showProgress("正在验证...");
                    // The code is checked against the same forget-password type used when
                    // requesting it; a different type here would check against a different
                    // request.
                    LogicService.accountManager().checkCode(mobile, code, IAccountManager.CHECK_TYPE_FORGET_PASSWORD, new RequestDataCallback() {

                        @Override
                        public void onSuccess() {
                            hideProgress();
                            // The flag is read when the callback runs, so its value at that moment
                            // decides the destination.
                            if (isDigitalPwd) {
                                goUpdateDigitalPassword();
                            } else {
                                goUpdatePassword();
                            }
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            hideProgress();
                            ToastUtils.showToast(errMsg);
                        }
                    });
                }
            } else {
                ToastUtils.showToast("请输入手机号码");
            }
        } else {
            ToastUtils.showToast("请输入手机号码");
        }
    }

    /**
     * 跳到修改密码页面
     */
    protected void goUpdatePassword() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Enter and exit animations for the forward move, then the pair played when the back stack
        // pops.
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setLoggedIn(loggedIn);
        // Adding to the back stack lets Back return to this verification page. The host layout
        // must contain fl_userentry_container.
        ft.replace(R.id.fl_userentry_container, fragment).addToBackStack("ResetPwdFragment");
        ft.commit();
    }

    /**
     * 修改数字密码
     */
    protected void goUpdateDigitalPassword() {
        // 跳转到修改数字密码界面
        Intent intent = new Intent(getActivity(),
                UpdateDigitalPwdActivity.class);
        // Passes the mobile and the code just verified as the "MOBILE" and "CODE" extras; the host
        // activity is then finished.
        intent.putExtra("MOBILE", etMobile.getText().toString());
        intent.putExtra("CODE", etCaptcha.getText().toString());
        startActivity(intent);
        getActivity().finish();
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * set isDigitalPwd
     *
     * @param digitalPwd true：数字密码，false：字符密码
     */
    public void setDigitalPwd(boolean digitalPwd) {
        isDigitalPwd = digitalPwd;
    }
}
