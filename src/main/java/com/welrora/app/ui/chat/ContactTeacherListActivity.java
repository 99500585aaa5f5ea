/*
 * Lists the teachers of the current student's class, grouped by teacher type under separate
 * headings. onCreate draws the list from locally loaded data straight away and then requests a
 * fresh list. On success, resetView redraws from the same local load; on failure, the error text
 * is shown as a toast. resetView empties the container before each redraw, so running it again
 * replaces the rows instead of adding to them.
 */
package com.welrora.app.ui.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.components.CircleImageView;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactTeacherListActivity extends BaseActivity {

    /**
     * Stays 0 when there is no current student, and that 0 is then passed to both the load and the
     * request.
     */
    int classId;
    LinearLayout teacherLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_teacher_list);
        TextView titleView = (TextView) findViewById(R.id.tv_nav_title);
        titleView.setText("老师列表");
        Student student = LogicService.accountManager().loadCurrentStudent();
        if (student != null) {
            classId = student.getClassId();
        }
        teacherLayout = (LinearLayout) findViewById(R.id.teacher_layout);
        // Draws whatever is already stored before the request answers, so the screen is not blank
        // while it waits.
        resetView();
        requestData();
    }
    protected void requestData() {
        // The callback carries no data. onSuccess rebuilds from loadClassTeacherList, so it relies
        // on the request having refreshed what that method returns.
        LogicService.infoManager().requestClassTeacherList(classId, new RequestDataCallback() {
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

    protected void resetView(){
        // Without this, every call after the first would append a second copy of each heading and
        // row.
        teacherLayout.removeAllViews();

        List<TeacherSummary> teacherList = LogicService.infoManager().loadClassTeacherList(classId);
        List<TeacherSummary> ownerTeacerList = new ArrayList<TeacherSummary>();
        List<TeacherSummary> normalTeacerList = new ArrayList<TeacherSummary>();
        List<TeacherSummary> lifeTeacerList = new ArrayList<TeacherSummary>();
        for (TeacherSummary teacher : teacherList) {
            // TYPE_OWNER_TEACHER goes under the first heading, TYPE_NORMAL_TEACHER under the second
            // and TYPE_LIFE_TEACHER under the third. Any other type is not shown.
            switch (teacher.getTeacherType()){
                case TeacherSummary.TYPE_NORMAL_TEACHER:
                    normalTeacerList.add(teacher);
                    break;
                case TeacherSummary.TYPE_OWNER_TEACHER:
                    ownerTeacerList.add(teacher);
                    break;
                case TeacherSummary.TYPE_LIFE_TEACHER:
                    lifeTeacerList.add(teacher);
                    break;
                default:
                    break;
            }
        }

        // Groups appear in a fixed order: head teacher (班主任), subject teachers (任课老师), then life
        // teacher (生活老师). A group with no teachers gets no heading.
        if (ownerTeacerList.size()>0){
            addTeacherList("班主任",ownerTeacerList);
        }
        if (normalTeacerList.size()>0){
            addTeacherList("任课老师",normalTeacerList);
        }
        if (lifeTeacerList.size()>0){
            addTeacherList("生活老师",lifeTeacerList);
        }
    }

    /**
     * Appends one heading row, then one row per teacher in list order, to the end of
     * teacherLayout. Rows are inflated with no parent, so the layout params on their XML roots are
     * not applied.
     */
    protected void addTeacherList(String title,List<TeacherSummary> teacherList){
        RelativeLayout titleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_class_teacher_title_item, null);
        TextView titleTv = (TextView) titleLayout.findViewById(R.id.title_tv);
        titleTv.setText(title);
        teacherLayout.addView(titleLayout);

        for (TeacherSummary teacher : teacherList) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_class_teacher_item, null);
            TextView nameTv = (TextView) layout.findViewById(R.id.teacher_name_tv);
            TextView lessonTv = (TextView) layout.findViewById(R.id.teacher_title_tv);
            CircleImageView headImage = (CircleImageView) layout.findViewById(R.id.avatar_image);

            nameTv.setText(teacher.getTeacherName());
            lessonTv.setText(teacher.getLessonName());
            // Loads the avatar through the image loader held by the application-wide singleton.
            headImage.setImageUrl(teacher.getAvatar(), MySingleton.getInstance(ZJApplication.getContext()).getImageLoader());
            final int userId = teacher.getTeacherId();
            final String nickname = teacher.getHxUserName();
            final String name = teacher.getTeacherName();
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            teacherLayout.addView(layout);
        }
    }
}
