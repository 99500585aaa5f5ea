/*
 * Shows one class's student and teacher counts and its recent exams in a two-column grid, and
 * opens that class's student or teacher list on tap. The class id comes from setClassId, called by
 * the parent pager, and is saved across recreation. onCreateView fills the counts and the exam
 * grid from locally cached data. Each time the page becomes visible to the user, a fresh
 * recent-exam request is sent, and on success the grid is rebuilt from the cache if the view still
 * exists.
 */
package com.welrora.app.ui.fragments.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.ClassInfo;
import com.welrora.app.ui.ClassStudentListActivity;
import com.welrora.app.ui.ClassTeacherListActivity;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.utils.ToastUtils;

/**
 * 班级详情，获取学生，老师列表的数量，获取最近的考试
 */

public class TeacherClassInfoFragment extends BaseFragment {
    // 学生数量
    private TextView stuNumTv;
    // 老师数量
    private TextView teacherNumTv;
    // 最近考试
    private RecyclerView lessonLayout;
    /**
     * Replaced by a new adapter on every call to resetLessonView.
     */
    private TeacherClassAdapter adapter;

    /**
     * The parent pager sets this through setClassId before the view is created. It is kept in the
     * saved state, so a page recreated by the system keeps its class.
     */
    int classId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the id written in onSaveInstanceState, and keeps the current value if the
            // key is absent.
            classId = savedInstanceState.getInt("classId", classId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_class_info, container, false);

        stuNumTv = (TextView) rootView.findViewById(R.id.stu_num_tv);
        teacherNumTv = (TextView) rootView.findViewById(R.id.teacher_num_tv);
        LinearLayout stuNumLayout = (LinearLayout) rootView.findViewById(R.id.stu_num_layout);
        LinearLayout teacherNumLayout = (LinearLayout) rootView.findViewById(R.id.teacher_num_layout);
        lessonLayout = (RecyclerView) rootView.findViewById(R.id.lesson_layout);
        // 学生列表
        stuNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goStudentList();
            }
        });
        // 老师列表
        teacherNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTeacherList();
            }
        });

        // Both renders read only cached data; fresh exam data comes through setUserVisibleHint.
        resetView();

        resetLessonView();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called before onCreateView, which is why the success callback checks for a view
        // before touching the grid.
        super.setUserVisibleHint(isVisibleToUser);
        // 进去班级的时候才获取考试列表
        if (isVisibleToUser) {
            requestLessonData();
        }
    }

    protected void resetView() {
        ClassInfo info = LogicService.teacherManager().loadClassInfo(classId);
        // If no class info is cached, the count views keep the text they have in the layout.
        if (info != null) {
            stuNumTv.setText(String.valueOf(info.getStudentCount()));
            teacherNumTv.setText(String.valueOf(info.getTeacherCount()));
        }
    }

    protected void resetLessonView() {
        // A new layout manager and adapter are created on each call, so the grid is rebuilt rather
        // than updated in place.
        lessonLayout.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new TeacherClassAdapter(LogicService.infoManager().loadClassRecentExamInfo(classId));
        lessonLayout.setAdapter(adapter);
        adapter.bindToRecyclerView(lessonLayout);
        // Layout shown in the grid when the class has no recent exams.
        adapter.setEmptyView(R.layout.layout_class_list);
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("classId", classId);
    }

    protected void requestLessonData() {
        LogicService.infoManager().requestClassRecentExamInfo(classId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // The response can arrive before the view is created or after it is destroyed; the
                // grid is rebuilt only when a view exists, because resetLessonView uses
                // lessonLayout.
                if (getView() != null) {
                    resetLessonView();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void goStudentList() {
        Intent intent = new Intent(getActivity(), ClassStudentListActivity.class);
        // 学生列表
        intent.putExtra("CLASS_ID", classId);
        getActivity().startActivity(intent);
    }

    protected void goTeacherList() {
        Intent intent = new Intent(getActivity(), ClassTeacherListActivity.class);
        // 老师列表
        intent.putExtra("CLASS_ID", classId);
        getActivity().startActivity(intent);
    }
}
