/*
 * Wires the sign-in page. The login button validates the input and signs in, while the two links
 * replace this page in fl_userentry_container with the sign-up or mobile-check page, sliding in
 * and pushing a named back stack entry. A successful login opens the home of the stored mode
 * through SplashActivity.openHome and finishes the host activity. Each time the view is created, a
 * leftover "LoginFragment" marker entry is removed.
 */
package com.welrora.app.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.ui.SplashActivity;
import com.welrora.app.utils.ToastUtils;
import com.welrora.app.utils.UserDataUtils;

/**
 * 登录页面: mobile and password. Links to sign-up and to the forgotten-password flow.
 */
public class UserEntryFragment extends BaseFragment {
    private EditText etMobile;
    private EditText etPwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_entry, container, false);
        ((TextView) view.findViewById(R.id.tv_nav_title)).setText(R.string.user_entry_login);
        etMobile = (EditText) view.findViewById(R.id.et_user_entry_mobile_num);
        etPwd = (EditText) view.findViewById(R.id.et_user_entry_password);
        view.findViewById(R.id.btn_user_entry_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        view.findViewById(R.id.tv_user_entry_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new RegisterFragment(), "RegisterFragment");
            }
        });
        view.findViewById(R.id.tv_user_entry_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ResetPwdFragment pops back to "LoginFragment" (not inclusive), the state with
                // this page on top.
                getFragmentManager().beginTransaction().addToBackStack("LoginFragment").commit();
                // Both commits are asynchronous but run in order, so the empty marker sits
                // directly below the ValidMobileFragment entry.
                open(new ValidMobileFragment(), "ValidMobileFragment");
            }
        });
        // Back on this page with the "LoginFragment" entry on top: drop it so the next back press is not swallowed.
        FragmentManager fm = getFragmentManager();
        // Only the top entry is checked; a marker buried under other entries stays where it is.
        int count = fm.getBackStackEntryCount();
        if (count > 0 && "LoginFragment".equals(fm.getBackStackEntryAt(count - 1).getName())) {
            // This pop runs asynchronously and reverses the marker's empty transaction, which
            // changes no views.
            fm.popBackStack();
        }
        return view;
    }

    private void open(Fragment fragment, String name) {
        FragmentManager fm = getFragmentManager();
        // The four animations cover enter and exit on push, then on pop, so going back slides the
        // opposite way.
        fm.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.fl_userentry_container, fragment).addToBackStack(name).commit();
    }

    protected void login() {
        String mobile = etMobile.getText().toString();
        String password = etPwd.getText().toString();
        // Invalid input returns without a message here and without any request being made.
        if (!UserDataUtils.isMobileNum(mobile) || !UserDataUtils.isUserPassword(password)) {
            return;
        }
        // BaseFragment makes the dialog non-cancelable, so it blocks input until a callback hides
        // it.
        showProgress("登录中...");
        LogicService.accountManager().login(mobile, password, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                // The fragment may be detached by the time the reply arrives. hideProgress runs
                // first regardless, and with no activity there is nothing to open or finish.
                if (getActivity() == null) {
                    return;
                }
                ToastUtils.showLoginSuccess();
                SplashActivity.openHome(getActivity());
                // Finishing the sign-in host removes it from the activity stack, so pressing back
                // from home does not return to sign-in.
                getActivity().finish();
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
                ToastUtils.showToast(error);
            }
        });
    }
}
