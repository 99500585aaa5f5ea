/*
 * Fragment form of the class page: shows the class student count and recent lesson rankings as one
 * vertical column of rows. onCreateView draws from whatever data is already cached. Whenever the
 * page becomes visible to the user, setUserVisibleHint starts both network requests, and each
 * success redraws its part. Each method refreshes classId from the current student, keeping the
 * previous value (initially 0) when there is none.
 */
package com.welrora.app.ui.fragments.parent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.ClassRecentLessonInfo;
import com.welrora.app.logic.info.Student;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class ClassInfoFragment extends Fragment {
    private TextView stuNumTv;
    int classId;
    LinearLayout lessonLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_info, container, false);
        stuNumTv = (TextView) view.findViewById(R.id.stu_num_tv);
        lessonLayout = (LinearLayout) view.findViewById(R.id.lesson_layout);
        // Drawing cached data straight away shows the last known content while the refresh
        // requests run.
        resetView();
        resetLessonView();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 页面可见时刷新数据
        if (isVisibleToUser) {
            // The two requests are independent; each success handler redraws only its own part of
            // the page.
            requestStudentList();
            requestLessonData();
        }
    }

    /**
     * 填写界面数据
     */
    protected void resetView() {
        Student student = LogicService.accountManager().loadCurrentStudent();
        if (student != null) {
            classId = student.getClassId();
        }
        List<Student> studentList = LogicService.infoManager().loadClassStudentList(classId);
        stuNumTv.setText(String.valueOf(studentList.size()));
    }

    protected void resetLessonView() {
        // Callbacks can arrive after the fragment has left its activity. Without an activity there
        // is no context to inflate rows with, so nothing is drawn.
        if (getActivity() != null) {
            Student student = LogicService.accountManager().loadCurrentStudent();
            if (student != null) {
                classId = student.getClassId();
            }
            if (lessonLayout != null) {
                // Clearing first keeps repeated refreshes from appending duplicate rows.
                lessonLayout.removeAllViews();
                List<ClassRecentLessonInfo> recentLessonInfoList = LogicService.infoManager().loadClassRecentExamInfo(classId);
                for (ClassRecentLessonInfo lessonInfo : recentLessonInfoList) {
                    View rowView = LayoutInflater.from(getActivity()).inflate(R.layout.view_class_info_lesson_row, null);
                    TextView nameTv = (TextView) rowView.findViewById(R.id.lesson_name_tv);
                    TextView rankTv = (TextView) rowView.findViewById(R.id.rank_tv);
                    nameTv.setText(lessonInfo.getLessonName());
                    rankTv.setText(String.valueOf(lessonInfo.getGradeRanking()));
                    // Each lesson gets a full-width row 48 dp tall, stacked in list order.
                    lessonLayout.addView(rowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemInfoUtils.dip2px(getActivity(), 48)));
                }
            }
        }
    }

    /**
     * 服务
     */
    protected void requestStudentList() {
        Student student = LogicService.accountManager().loadCurrentStudent();
        if (student != null) {
            classId = student.getClassId();
        }
        // A failed request only toasts the message; the student count keeps its previous text.
        LogicService.infoManager().requestClassStudentList(classId, new RequestDataCallback() {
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
     * 服务
     */
    protected void requestLessonData() {
        Student student = LogicService.accountManager().loadCurrentStudent();
        if (student != null) {
            classId = student.getClassId();
        }
        LogicService.infoManager().requestClassRecentExamInfo(classId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                resetLessonView();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
}
