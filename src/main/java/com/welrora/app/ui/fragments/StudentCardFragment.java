/*
 * Shows one student's card (school name and logo, student name, class, latest exam label, avatar
 * and unread notification count) and lets the user switch to that student. onCreateView binds the
 * views, looks up the student at the "index" argument in the current account's student list and
 * requests that student's homepage. On success resetView reads the cached homepage back by stuId
 * and fills the views. Tapping the card calls selectStudent, which opens UnityMainActivity once
 * the selection succeeds. Create instances through newInstance, because onCreateView reads
 * getArguments() and expects the "index" key set there.
 */
package com.welrora.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.welrora.app.MySingleton;
import com.welrora.app.R;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.info.StudentHomePage;
import com.welrora.app.ui.components.CircleImageView;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

/**
 * <p/>
 * 学生卡片
 */

public class StudentCardFragment extends BaseFragment {
    private TextView tvSchoolName;
    private NetworkImageView ivSchoolImage;
    private TextView tvStuName;
    private TextView tvClassName;
    private TextView tvExam;
    private CircleImageView ivHeader;
    private TextView tvNotificationCounter;
    private TextView tvMsgCounter;

    /**
     * Id of the student this card shows; both the homepage lookup and selectStudent use it. It
     * keeps the field default 0 when the index is outside the student list.
     */
    private int stuId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_card, container, false);
        tvSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
        ivSchoolImage = (NetworkImageView) view.findViewById(R.id.school_image);
        tvStuName = (TextView) view.findViewById(R.id.stu_name_tv);
        tvClassName = (TextView) view.findViewById(R.id.stu_class_tv);
        tvExam = (TextView) view.findViewById(R.id.tv_score_exam);
        ivHeader = (CircleImageView) view.findViewById(R.id.iv_nav_avatar);
        tvNotificationCounter = (TextView) view.findViewById(R.id.tv_notification_counter);
        tvMsgCounter = (TextView) view.findViewById(R.id.tv_message_counter);
        LinearLayout cardLayout = (LinearLayout) view.findViewById(R.id.card_layout);
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectStudent();
            }
        });

        // A missing key gives index 0. An index at or past the list size skips the request and
        // leaves the views as inflated; for example, index 2 with a two-student list does this.
        int index = getArguments().getInt("index", 0);
        List<Student> studentList = LogicService.accountManager().loadCurrentStudentList();
        if (index < studentList.size()) {
            stuId = studentList.get(index).getStuId();
            requestHomepage();
        }

        return view;
    }

    /**
     * 描述：构造方法
     */
    public static StudentCardFragment newInstance(int index) {
        // Stores the position in the argument Bundle rather than a field, so Android can restore
        // it when it recreates the fragment.
        StudentCardFragment f = new StudentCardFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    /**
     * 调用服务
     */
    protected void requestHomepage() {
        // The callback carries no data, so onSuccess relies on the info manager having cached the
        // homepage under stuId for resetView to load. On failure the server message is shown as a
        // toast.
        LogicService.infoManager().requestStudentHomepage(stuId, new RequestDataCallback() {

            @Override
            public void onSuccess() {
                resetView();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 填写界面数据
     */
    protected void resetView() {
        // A null result means nothing is cached for this student, and then every view keeps its
        // current content.
        StudentHomePage homePage = LogicService.infoManager().loadStudentHomepage(stuId);
        if (homePage != null) {
            tvSchoolName.setText(homePage.getSchoolInfo().getSchoolName());
            // The logo view becomes visible only when a non-empty URL is present; otherwise its
            // visibility stays as the layout set it.
            if (!TextUtils.isEmpty(homePage.getSchoolInfo().getSchoolLogo())) {
                ivSchoolImage.setImageUrl(homePage.getSchoolInfo().getSchoolLogo(), MySingleton.
                        getInstance(getActivity()).getImageLoader());
                ivSchoolImage.setVisibility(View.VISIBLE);
            }
            tvStuName.setText(homePage.getStudent().getStuName());
            tvClassName.setText(homePage.getStudent().getClassName());
            // Three cases: exam with a name shows e.g. "Midterm" as "Midterm成绩"; exam with an
            // empty name leaves visibility unchanged; no exam hides the label.
            if (homePage.getExam() != null) {
                if (!TextUtils.isEmpty(homePage.getExam().getExamName())) {
                    tvExam.setVisibility(View.VISIBLE);
                    tvExam.setText(homePage.getExam().getExamName() + "成绩");
                }
            } else {
                tvExam.setVisibility(View.GONE);
            }
            ivHeader.setImageUrl(homePage.getStudent().getAvatarSmall(), MySingleton.
                    getInstance(getActivity()).getImageLoader());
            // Any non-zero count is shown as its number, e.g. 3 as "3"; zero hides the badge.
            if(homePage.getNotificationUnread() != 0) {
                tvNotificationCounter.setVisibility(View.VISIBLE);
                tvNotificationCounter.setText(String.valueOf(homePage.getNotificationUnread()));
            } else {
                tvNotificationCounter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 选择学生
     */
    protected void selectStudent() {
        // The progress indicator is shown before the asynchronous call and hidden in both
        // callbacks, so neither path leaves it spinning.
        showProgress();
        LogicService.accountManager().selectStudent(stuId, new RequestDataCallback() {

            @Override
            public void onSuccess() {
                hideProgress();
                Intent intent = new Intent(getActivity(), UnityMainActivity.class);
                startActivity(intent);
                // Finishing the host activity keeps Back in UnityMainActivity from returning to
                // the card list.
                getActivity().finish();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }


}
