/*
 * Shows the current student's class: its name in the title bar, the number of students, and recent
 * lesson rankings laid out two per row. onCreate starts two independent requests, each of whose
 * success handler reloads cached data for classId and redraws its own part. Every method refreshes
 * classId from the current student first. With no current student it keeps its previous value,
 * which starts at 0.
 */
package com.welrora.app.ui.fragments.parent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.ClassRecentLessonInfo;
import com.welrora.app.logic.info.Student;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassInfoActivity extends BaseActivity {
    private TextView stuNumTv;
    int classId;
    LinearLayout lessonLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_info);

        Student student = LogicService.accountManager().loadCurrentStudent();
        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        if (student != null) {
            tvNavTitle.setText(student.getClassName());
        }

        stuNumTv = (TextView) findViewById(R.id.stu_num_tv);
        lessonLayout = (LinearLayout) findViewById(R.id.lesson_layout);
        requestStudentList();
        requestLessonData();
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
        // The count is the size of the cached list, e.g. 35 students shows "35".
        stuNumTv.setText(String.valueOf(studentList.size()));

    }
    protected void resetLessonView(){
        Student student = LogicService.accountManager().loadCurrentStudent();
        if (student != null) {
            classId = student.getClassId();
        }
        if(lessonLayout != null){
            // Clearing first means a repeated success callback redraws the grid instead of
            // appending duplicate rows.
            lessonLayout.removeAllViews();
            List<ClassRecentLessonInfo> recentLessonInfoList = LogicService.infoManager().loadClassRecentExamInfo(classId);
            WindowManager wm = (WindowManager) ZJApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            // Screen width in pixels, used to size each cell at about half the screen.
            int kScreen_Width = wm.getDefaultDisplay().getWidth();
            ArrayList<LinearLayout> list = new ArrayList<>();
            for(int i=0;i<recentLessonInfoList.size();i++){
                ClassRecentLessonInfo lessonInfo = recentLessonInfoList.get(i);
                View rowView = LayoutInflater.from(this).inflate(R.layout.view_class_info_lesson_row, null);
                TextView nameTv = (TextView)rowView.findViewById(R.id.lesson_name_tv);
                TextView rankTv = (TextView)rowView.findViewById(R.id.rank_tv);
                nameTv.setText(lessonInfo.getLessonName());
                rankTv.setText(String.valueOf(lessonInfo.getGradeRanking()));
                // Cell width is half the screen minus 55 dp and height is 50 dp. For example, on a
                // 1080 px screen where 55 dp converts to 165 px, each cell is 540 - 165 = 375 px
                // wide.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(kScreen_Width/2 - SystemInfoUtils.dip2px(this,55),SystemInfoUtils.dip2px(this,50));
                // Even items (left column) get 20 dp left and 35 dp right margin, odd items the
                // reverse. This gives 20 dp at both outer edges and 70 dp between the two cells.
                lp.setMargins(SystemInfoUtils.dip2px(this, i % 2 == 0 ? 20 : 35), 0, SystemInfoUtils.dip2px(this, i % 2 > 0 ? 20 : 35), 0);
                rowView.setLayoutParams(lp);
                // 每行两个课程：偶数项新建一行，奇数项加入上一行
                if(i % 2 == 0) {
                    // The new horizontal row is full width, as tall as its content, and stored in
                    // list so the next odd item can find it.
                    LinearLayout ll = new LinearLayout(lessonLayout.getContext());
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ll.setLayoutParams(layoutParams);
                    ll.addView(rowView);
                    list.add(ll);
                    lessonLayout.addView(ll);
                }else {
                    // Maps an odd index to the row its even partner created: i=1 gives 0, i=3
                    // gives 1, i=5 gives 2. A last even item with no partner sits alone in its
                    // row.
                    LinearLayout ll = list.get((i+1)/2 -1);
                    ll.addView(rowView);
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
        // Runs separately from the student-list request, so either part of the page can finish and
        // redraw first.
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
