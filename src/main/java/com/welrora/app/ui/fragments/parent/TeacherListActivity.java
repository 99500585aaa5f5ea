/*
 * Lists the teachers of the current student's class, grouped into head, subject and life teachers,
 * and lets the user open the dialer with a teacher's number. onCreate reads the class id and
 * starts the request. On success, resetView rebuilds the rows from the stored list through
 * addTeacherList. Tapping a phone icon runs call, which keeps the number in callPhone so that on
 * API 23 and later onRequestPermissionsResult can still dial it once CALL_PHONE is granted.
 */
package com.welrora.app.ui.fragments.parent;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

public class TeacherListActivity extends BaseActivity {

    /**
     * Receives one optional title row and one row per teacher; it is cleared before each rebuild.
     */
    LinearLayout teacherLayout;
    /**
     * Stays 0 when there is no current student, and that 0 is then used both for the request and
     * for reading the list.
     */
    int classId;
    /**
     * Number of the last tapped teacher, kept because the permission result callback carries no
     * number.
     */
    private String callPhone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);

        Student stuent = LogicService.accountManager().loadCurrentStudent();
        if (stuent != null) {
            classId = stuent.getClassId();
        }

        ((TextView) this.findViewById(R.id.tv_nav_title)).setText("联系老师");
        teacherLayout = (LinearLayout) findViewById(R.id.teacher_layout);
        requestData();
    }

    protected void requestData() {
        // Only a successful request rebuilds the rows; a failure shows the message and leaves the
        // layout as it was.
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

    protected void resetView() {
        // Without this, a second successful load would add another copy of every row.
        teacherLayout.removeAllViews(); //清空原有教师

        List<TeacherSummary> teacherSummaryList = LogicService.infoManager().loadClassTeacherList(classId);
        List<TeacherSummary> ownerTeacherList = new ArrayList<TeacherSummary>(); //班主任
        List<TeacherSummary> normalTeacherList = new ArrayList<TeacherSummary>(); //任课老师列表
        List<TeacherSummary> lifeTeacherList = new ArrayList<TeacherSummary>(); //生活老师列表
        for (TeacherSummary item : teacherSummaryList) {
            // TYPE_OWNER_TEACHER is head teacher, TYPE_NORMAL_TEACHER is subject teacher and
            // TYPE_LIFE_TEACHER is life teacher. Any other type is not shown.
            switch (item.getTeacherType()) {
                case TeacherSummary.TYPE_OWNER_TEACHER:
                    ownerTeacherList.add(item);
                    break;
                case TeacherSummary.TYPE_NORMAL_TEACHER:
                    normalTeacherList.add(item);
                    break;
                case TeacherSummary.TYPE_LIFE_TEACHER:
                    lifeTeacherList.add(item);
                    break;
            }
        }

        // Sections always appear in this order, head, subject, life, whatever order the stored
        // list has, and an empty group adds nothing.
        if (ownerTeacherList.size() > 0) {
            addTeacherList("班主任", ownerTeacherList);
        }
        if (normalTeacherList.size() > 0) {
            addTeacherList("任课老师", normalTeacherList);
        }
        if (lifeTeacherList.size() > 0) {
            addTeacherList("生活老师", lifeTeacherList);
        }


    }

    protected void addTeacherList(String title, List<TeacherSummary> teacherList) {
        // Only the subject-teacher group gets a title row; the head and life groups are added
        // without one.
        if (title.equals("任课老师")) {
            RelativeLayout titleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_class_teacher_title_item, null);
            TextView titleTv = (TextView) titleLayout.findViewById(R.id.title_tv);
            titleTv.setText(title);
            teacherLayout.addView(titleLayout);
        }

        // k counts rows from 1 so the last row can be found: in a list of 3, k reaches 3 on the
        // third row and its divider line is hidden.
        int k = 0;
        for (TeacherSummary item : teacherList) {

            k++;


            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_class_teacher_item, null);
            TextView nameTv = (TextView) layout.findViewById(R.id.teacher_name_tv);
            TextView lessonTv = (TextView) layout.findViewById(R.id.teacher_title_tv);
            CircleImageView headImage = (CircleImageView) layout.findViewById(R.id.avatar_image);
            ImageView teacher_no_mobile = (ImageView) layout.findViewById(R.id.teacher_no_mobile);
            ImageView teacher_mobile = (ImageView) layout.findViewById(R.id.teacher_mobile);
            // Declared final so the click listener below can capture it.
            final String mobile = item.getMobile();
            // An empty number shows the no-phone icon and hides the dial icon, so that teacher's
            // click listener cannot be reached.
            if (mobile.equals("")) {
                teacher_no_mobile.setVisibility(View.VISIBLE);
                teacher_mobile.setVisibility(View.GONE);
            } else {
                teacher_no_mobile.setVisibility(View.GONE);
                teacher_mobile.setVisibility(View.VISIBLE);
            }
            View line = layout.findViewById(R.id.line);
            if (k == teacherList.size()) {
                line.setVisibility(View.GONE);
            }
            nameTv.setText(item.getTeacherName());
            // TYPE_OWNER_TEACHER with lesson "数学" gives "班主任老师/数学老师".
            lessonTv.setText((item.getTeacherType() == TeacherSummary.TYPE_OWNER_TEACHER ? "班主任老师/" : "") + item.getLessonName() + "老师");
            headImage.setImageUrl(item.getAvatar(), MySingleton.getInstance(ZJApplication.getContext()).getImageLoader());
            item.getTeacherId();

            teacher_mobile.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    TeacherListActivity.this.call(mobile);

                }
            });
            teacherLayout.addView(layout);
        }
    }

    private void call(String phone) {

        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        // Stored before the permission check so the number is still there if the dial has to wait
        // for the permission result.
        callPhone = phone;
        if (Build.VERSION.SDK_INT < 23) {//6.0才用动态权限
            startActivity(intent);
        } else {
            // Without CALL_PHONE, the permission is requested with code 1 and dialing waits for
            // onRequestPermissionsResult; with it, the dialer starts at once.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            } else {
                startActivity(intent);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 matches the request made in call; other codes fall through and are ignored.
        switch (requestCode) {
            case 1: {

                // The number comes from callPhone, since this callback only gets the request code
                // and results. Empty results, as when the request is interrupted, or a denial do
                // nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + callPhone));
                    startActivity(intent);

                }
                return;
            }
        }
    }
}
