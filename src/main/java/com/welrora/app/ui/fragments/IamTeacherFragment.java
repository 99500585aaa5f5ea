/*
 * Collects a teacher's name, binds it to the signed-in account, then refreshes the account before
 * opening the main screen. A button click runs bindTeacher, whose success callback calls
 * requestAccountInfo, whose success callback stores the teacher group id and calls jumpToMain.
 * Each network step shows a progress dialog and hides it in both callbacks. On failure the server
 * message is shown as a toast and the user stays on this page, so they can correct the input and
 * retry.
 */
package com.welrora.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.account.IAccountManager;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.utils.SharedPreferencesUtils;
import com.welrora.app.utils.ToastUtils;

/**
 * 老师输入姓名页面
 * <p/>
 * 登录进入主页之前 绑定一下老师相关信息
 */
public class IamTeacherFragment extends BaseFragment {

    private EditText etName;
    private EditText etId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iam_teacher, container, false);
        TextView tvNavTitle = (TextView) view.findViewById(R.id.tv_nav_title);
        tvNavTitle.setText("输入你的姓名");
        etName = (EditText) view.findViewById(R.id.et_user_type_teacher_name);
        etId = (EditText) view.findViewById(R.id.et_user_type_teacher_id);
        Button btnValid = (Button) view.findViewById(R.id.btn_valid);
        btnValid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindTeacher();
            }
        });
        return view;
    }

    /**
     * Only the name is validated. An empty name shows a toast and returns before the progress
     * dialog or any request starts.
     */
    protected void bindTeacher() {
        String name = etName.getText().toString();
        String sid = etId.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }

        showProgress("验证中...");
        LogicService.accountManager().bindTeacher(name, "", new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                // The account is re-fetched only after the bind succeeds, so the refreshed data
                // already reflects the new teacher binding.
                requestAccountInfo();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    void jumpToMain() {
        Intent intent = new Intent(getActivity(), UnityMainActivity.class);
        startActivity(intent);
        // Finishing the host activity takes this entry page off the task, so pressing back in the
        // main screen does not return here.
        getActivity().finish();
    }

    protected void requestAccountInfo() {
        showProgress("验证中...");
        LogicService.accountManager().requestAccountInfo(new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                // The group id is persisted before jumpToMain, so it is already stored when the
                // main activity starts.
                SharedPreferencesUtils.setUserGroupId(IAccountManager.MODE_TEACHER);
                jumpToMain();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }
}
