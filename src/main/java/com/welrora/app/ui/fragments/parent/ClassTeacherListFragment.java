/*
 * Shows the teachers of the current student's class as a vertical list grouped into up to three
 * titled sections. onCreateView takes the class id from the current student, draws whatever list
 * the info manager already holds, then asks the manager to fetch a fresh one. A successful fetch
 * redraws from the manager's stored copy, so resetView always builds the view from that store and
 * never from data passed to the callback. Each teacher row opens an edit screen when it is the
 * signed-in teacher's own entry, and a read-only profile otherwise.
 */
package com.welrora.app.ui.fragments.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrora.app.MySingleton;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.info.TeacherSummary;
import com.welrora.app.ui.TeacherProfileActivity;
import com.welrora.app.ui.Profile.TeacherEditInfoActivity;
import com.welrora.app.ui.components.CircleImageView;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassTeacherListFragment extends BaseFragment {

    /**
     * Stays 0 when no current student is loaded, and that 0 is then passed unchanged to both the
     * fetch and the stored-list lookup.
     */
    int classId;
    LinearLayout teacherLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_teacher_list, container, false);

        Student student = LogicService.accountManager().loadCurrentStudent();
        if (student != null) {
            classId = student.getClassId();
        }

        teacherLayout = (LinearLayout) view.findViewById(R.id.teacher_layout);

        // Drawn before the request so that stored teachers appear at once; a successful request
        // redraws the same container.
        resetView();

        requestData();

        return view;
    }

    protected void requestData() {
        LogicService.infoManager().requestClassTeacherList(classId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                resetView();
            }

            @Override
            public void onFailure(String errMsg) {
                // On failure the list already drawn from stored data stays on screen, and only the
                // message is shown.
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void resetView() {
        // Clearing first keeps the two draws (the initial one and the one after the fetch) from
        // stacking duplicate sections.
        teacherLayout.removeAllViews();
        List<TeacherSummary> teacherList = LogicService.infoManager().loadClassTeacherList(classId);

        List<TeacherSummary> ownerTeacerList = new ArrayList<>();
        List<TeacherSummary> normalTeacerList = new ArrayList<>();
        List<TeacherSummary> lifeTeacerList = new ArrayList<>();

        for (TeacherSummary teacher : teacherList) {
            // TYPE_OWNER_TEACHER goes first, then TYPE_NORMAL_TEACHER, then TYPE_LIFE_TEACHER. Any
            // other type value is dropped and never shown.
            switch (teacher.getTeacherType()) {
                case TeacherSummary.TYPE_NORMAL_TEACHER:
                    normalTeacerList.add(teacher);
                    break;
                case TeacherSummary.TYPE_OWNER_TEACHER:
                    ownerTeacerList.add(teacher);
                    break;
                case TeacherSummary.TYPE_LIFE_TEACHER:
                    lifeTeacerList.add(teacher);
                    break;
            }
        }

        // A section and its title are added only when the section has at least one teacher, so an
        // empty list draws nothing at all.
        if (ownerTeacerList.size() > 0) {
            addTeacherList("班主任", ownerTeacerList);
        }
        if (normalTeacerList.size() > 0) {
            addTeacherList("任课老师", normalTeacerList);
        }
        if (lifeTeacerList.size() > 0) {
            addTeacherList("生活老师", lifeTeacerList);
        }
    }

    protected void addTeacherList(String title, List<TeacherSummary> teacherList) {
        // Covers a fetch callback that arrives after the fragment has left its activity, since the
        // inflation below needs the activity as context.
        if (getActivity() == null) {
            return;
        }

        RelativeLayout titlLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_class_teacher_title_item, null);
        TextView titleTv = (TextView) titlLayout.findViewById(R.id.title_tv);
        titleTv.setText(title);
        teacherLayout.addView(titlLayout);

        for (TeacherSummary teacher : teacherList) {

            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_class_teacher_item, null);

            TextView nameTv = (TextView) layout.findViewById(R.id.teacher_name_tv);
            TextView lessonTv = (TextView) layout.findViewById(R.id.teacher_title_tv);
            CircleImageView headImage = (CircleImageView) layout.findViewById(R.id.avatar_image);

            nameTv.setText(teacher.getTeacherName());
            lessonTv.setText(teacher.getLessonName());
            headImage.setImageUrl(teacher.getAvatar(), MySingleton.getInstance(ZJApplication.getContext()).getImageLoader());

            // Copied into a final local so each row's click listener keeps its own row's id.
            final int teacherId = teacher.getTeacherId();

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A match with the signed-in teacher's id opens the edit screen and anything
                    // else opens the profile screen; both receive the id under the same
                    // "TEACHER_ID" extra.
                    if (LogicService.accountManager().loadCurrentTeacherId() == teacherId) {
                        Intent intent = new Intent(getActivity(),TeacherEditInfoActivity.class);
                        intent.putExtra("TEACHER_ID", teacherId);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(),TeacherProfileActivity.class);
                        intent.putExtra("TEACHER_ID", teacherId);
                        startActivity(intent);
                    }
                }
            });
            teacherLayout.addView(layout);
        }

    }
}
