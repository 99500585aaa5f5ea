/*
 * Lets a parent link to a student by typing the student's name, then switches the account to that
 * student. onCreateView takes a snapshot of the current student list, and bindParent sends the
 * name. On success, requestAccountInfo reloads the account, marks the user group as parent, and
 * finds the first student in the reloaded list whose id was not in the snapshot. It selects that
 * student with a request, stores its id locally, then leaves through jumpToSelectStudent. A link
 * swaps in IamTeacherFragment, and both the on-screen back button and the activity's back callback
 * go through showLogoutDialog.
 */
package com.welrora.app.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.account.IAccountManager;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.ui.SplashActivity;
import com.welrora.app.ui.UserTypeActivity;
import com.welrora.app.utils.SharedPreferencesUtils;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class IamParentFragment extends BaseFragment {

    private EditText etName;
    private EditText etId;

    /**
     * A null or empty list is treated as having no earlier students, so the first reloaded student
     * counts as new.
     */
    List<Student> currentStudentList;
    /**
     * When true, the teacher link row is hidden.
     */
    boolean hideTeacher = false;
    /**
     * Set through setJumpType and read only when binding finishes.
     */
    int jumpType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iam_parent, container, false);
        ((TextView) view.findViewById(R.id.tv_nav_title)).setText("激活码");

        etName = (EditText) view.findViewById(R.id.et_user_type_student_name);
        etId = (EditText) view.findViewById(R.id.et_user_type_student_id);

        Button btnValid = (Button) view.findViewById(R.id.btn_valid);
        btnValid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bindParent();
            }
        });

        TextView tvIamTeacher = (TextView) view.findViewById(R.id.tv_iam_teacher);
        tvIamTeacher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right);
                // Added to the back stack, so back returns to this fragment with the reverse slide
                // animations.
                ft.replace(R.id.fl_user_type_container, new IamTeacherFragment()).addToBackStack(
                        "IamTeacherFragment");
                ft.commit();
            }
        });

        if (hideTeacher) {
            ((RelativeLayout) view.findViewById(R.id.iam_teacher)).setVisibility(View.GONE);
        }

        // Snapshot of the students linked before binding, compared later to spot the new one; the
        // host is then cast to UserTypeActivity, so this fragment must be shown in one, and that
        // activity's back callback opens the same dialog as the nav back button.
        currentStudentList = LogicService.accountManager().loadCurrentStudentList();

        //判断注册还是选完学生退出登录
        view.findViewById(R.id.btn_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
        ((UserTypeActivity)getActivity()).setOnBackClickListener(new UserTypeActivity.onBackClickListener() {
            @Override
            public void onBackListener() {
                showLogoutDialog();
            }
        });

        return view;
    }

    /***
     * 判断注册还是选完学生退出登录
     */
    private void showLogoutDialog(){
        // Shows the logout confirmation when the host is not a UserTypeActivity or is in
        // registration; otherwise it just closes the activity.
        if(!(getActivity() instanceof UserTypeActivity) || ((UserTypeActivity) getActivity()).isRegister()){
            AlertDialog.Builder normalDialog =
                    new AlertDialog.Builder(getActivity());
            normalDialog.setTitle("确认是否退出登录");
            normalDialog.setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the splash screen, logs out, then finishes this activity; the
                            // negative button has no listener and only dismisses the dialog.
                            startActivity(new Intent(getActivity(),SplashActivity.class));
                            LogicService.accountManager().logout();
                            getActivity().finish();
                        }
                    });
            normalDialog.setNegativeButton("关闭",null);
            normalDialog.show();
        }else {
            getActivity().finish();
        }
    }

    protected void bindParent() {
        String name = etName.getText().toString();
        String idInfo = etId.getText().toString();
        // An empty name stops here with a toast and sends no request.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入学生姓名");
        } else {
            showProgress("验证中...");
            LogicService.accountManager().bindParent(name, "", new RequestDataCallback() {

                @Override
                public void onSuccess() {
                    // Progress is hidden here and shown again at once by requestAccountInfo, so
                    // the spinner spans both requests.
                    hideProgress();
                    requestAccountInfo();
                }

                @Override
                public void onFailure(String errMsg) {
                    hideProgress();
                    ToastUtils.showToast(errMsg);
                }
            });
        }
    }

    void jumpToMain() {
        Intent intent = new Intent(getActivity(), UnityMainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    protected void requestAccountInfo() {
        showProgress("验证中...");
        LogicService.accountManager().requestAccountInfo(new RequestDataCallback() {

            @Override
            public void onSuccess() {
                // Stored as soon as account info arrives, whether or not a new student is found
                // below.
                SharedPreferencesUtils.setUserGroupId(IAccountManager.MODE_PARENT);
                //家长
                List<Student> studentList = LogicService.accountManager().loadCurrentStudentList();
                Student newStudent = null;
                // Picks the first student whose id is absent from the snapshot, e.g. snapshot ids
                // 11 and 12 and reloaded ids 11, 12 and 15 give 15; with a null or empty snapshot
                // the first reloaded student is taken.
                for (int i = 0; i < studentList.size(); i++) {
                    Student stu = studentList.get(i);
                    int stuId = stu.getStuId();
                    if (currentStudentList != null && currentStudentList.size() > 0) {
                        boolean has = false;
                        for (int j = 0; j < currentStudentList.size(); j++) {
                            Student stu2 = currentStudentList.get(j);
                            int stuId2 = stu2.getStuId();
                            if (stuId == stuId2) {
                                has = true;
                                break;
                            }
                        }
                        if (!has) {
                            newStudent = stu;
                            break;
                        }
                    } else {
                        newStudent = stu;
                        break;
                    }
                }

                // When every reloaded id was already in the snapshot, or the reloaded list is
                // empty, the flow ends with a toast and no selection.
                if (newStudent == null) {
                    hideProgress();
                    ToastUtils.showToast("未找到新绑定的学生");
                    return;
                }
                // The chosen id is stored locally once the select request succeeds.
                final int newStudentId = newStudent.getStuId();
                // A failed selection shows the error and leaves the user on this screen with the
                // local current student id unchanged.
                LogicService.accountManager().selectStudent(newStudentId,
                        new RequestDataCallback() {

                            @Override
                            public void onSuccess() {
                                LogicService.accountManager().setCurrentStudentId(newStudentId);
                                hideProgress();
                                //创建完跳转
                                jumpToSelectStudent();
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                hideProgress();
                                ToastUtils.showToast(errMsg);
                            }
                        });

            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    void jumpToSelectStudent() {
        // The callbacks may return after the fragment is detached, when getActivity() is null, and
        // then nothing happens.
        if (getActivity() != null) {
            // jumpType 1 only closes the activity; any other value opens TabbarActivity first.
            if (jumpType == 1) {
                getActivity().finish();
            } else {
                Intent intent = new Intent(getActivity(), TabbarActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Must be called before onCreateView, which is where hideTeacher is read.
     */
    public void setHideTeacher(boolean hide) {
        hideTeacher = hide;
    }

    /**
     * Read in jumpToSelectStudent, so it can be set at any time before binding completes.
     */
    public void setJumpType(int type) {
        jumpType = type;
    }
}
