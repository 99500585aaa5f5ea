/*
 * Lists the head teachers of one class as rows built by hand inside a LinearLayout, under a single
 * title row. onCreate reads the class id and sets the title from stored class info. It then builds
 * the rows from the stored teacher list through resetView, and requestData fetches the list from
 * the server and calls resetView again on success. Because resetView clears the layout before
 * rebuilding, the second call replaces the rows instead of duplicating them. For a teacher with a
 * mobile number, tapping either the row or its phone icon starts a call.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.welrora.app.logic.info.ClassInfo;
import com.welrora.app.logic.info.TeacherSummary;
import com.welrora.app.ui.components.CircleImageView;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class ClassTeacherListActivity extends BaseActivity{

    /**
     * Read from the CLASS_ID extra; 0 if the extra is missing.
     */
    int classId;

    LinearLayout teacherLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed before loadClassInfo and resetView, because both key on classId.
        initIntent();
        setContentView(R.layout.activity_class_teacher_list);

        ClassInfo classInfo = LogicService.teacherManager().loadClassInfo( classId );
        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        if( classInfo != null ){
            tvNavTitle.setText( classInfo.getClassName() );
        }


        teacherLayout = (LinearLayout) findViewById(R.id.teacher_layout);





        // Shows whatever teacher list is already stored before the network request finishes.
        resetView();


        requestData();
    }

    @Override
    public void onBackClick(View v){
        finish();
    }


    protected void initIntent() {
        if( getIntent() != null ){
            classId = getIntent().getIntExtra("CLASS_ID", 0);
        }
    }


    protected void requestData(){

        showProgress("正在加载...");
        LogicService.infoManager().requestClassTeacherList(classId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                resetView();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast( errMsg );
            }
        });
    }

    protected void resetView(){

        // Without this, the call after a successful request would append a second copy of the
        // title and rows.
        teacherLayout.removeAllViews();

        List<TeacherSummary> teacherList = LogicService.infoManager().loadClassTeacherList(classId);
        // Every returned teacher goes under this one title. The list must not be null, because
        // addTeacherList iterates it.
        addTeacherList("班主任", teacherList);

    }

    protected void addTeacherList( String title, List<TeacherSummary> teacherList ){

        // Inflated with no parent, so the row joins teacherLayout only through the addView call
        // below.
        RelativeLayout titleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_class_teacher_title_item, null);
        TextView titleTv = (TextView) titleLayout.findViewById(R.id.title_tv);
        titleTv.setText( title );
        teacherLayout.addView(titleLayout);


        // An empty list still leaves the title row on screen, with no rows under it.
        for( final TeacherSummary teacher : teacherList ) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_class_teacher_item, null);
            TextView nameTv = (TextView) layout.findViewById(R.id.teacher_name_tv);
            TextView lessonTv = (TextView) layout.findViewById(R.id.teacher_title_tv);
            ImageView noMobile = (ImageView) layout.findViewById(R.id.teacher_no_mobile);
            ImageView hasMobile = (ImageView) layout.findViewById(R.id.teacher_mobile);
            CircleImageView headImage = (CircleImageView) layout.findViewById(R.id.avatar_image);


            nameTv.setText(teacher.getTeacherName());
            lessonTv.setText(teacher.getLessonName());

            // The avatar loads through the shared image loader held by MySingleton.
            headImage.setImageUrl(teacher.getAvatar(), MySingleton.getInstance(ZJApplication.getContext()).getImageLoader());

            teacher.getTeacherId();


            // Exactly one of the two phone icons is visible per row, and only the has-mobile
            // branch sets click listeners.
            if( TextUtils.isEmpty( teacher.getMobile() )){
                noMobile.setVisibility(View.VISIBLE);
                hasMobile.setVisibility(View.GONE);
            }else{
                noMobile.setVisibility(View.GONE);
                hasMobile.setVisibility(View.VISIBLE);

                // The row and the icon both call the same number, so a tap anywhere on the row
                // works.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         ZJApplication.getInstance().call(ClassTeacherListActivity.this, teacher.getMobile());
                    }
                });

                hasMobile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZJApplication.getInstance().call(ClassTeacherListActivity.this, teacher.getMobile());
                    }
                });
            }


            // Rows are added in list order, after the title.
            teacherLayout.addView( layout );
        }
    }
}
