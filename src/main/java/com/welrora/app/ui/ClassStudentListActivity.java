/*
 * Shows the students of one class in a scrolling list, and tapping a row starts a call to that
 * student's mobile number. onCreate reads the class id from the intent and fills the title and
 * list from locally loaded data. It then calls requestData, which asks the server for the list
 * and, on success, reloads it into the same adapter. The adapter field is shared between onCreate
 * and the request callback, so it must exist before requestData runs.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.info.ClassInfo;
import com.welrora.app.logic.info.Student;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class ClassStudentListActivity extends BaseActivity{

    /**
     * Taken from the CLASS_ID extra. It stays 0 when the extra is absent, and that 0 is then
     * passed to every load and request.
     */
    int classId;

    ClassStudentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the loads below, because they all key on classId.
        initIntent();
        setContentView(R.layout.activity_class_student_list);

        ClassInfo classInfo = LogicService.teacherManager().loadClassInfo( classId );
        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        // When no class info is stored for this id, the title keeps its layout text.
        if( classInfo != null ){
            tvNavTitle.setText( classInfo.getClassName() );
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ClassStudentListAdapter();


        List<Student> studentList =  LogicService.infoManager().loadClassStudentList( classId );
        // setData needs a non-null list, because it copies the elements with addAll.
        adapter.setData( studentList );
        adapter.setOnClickListener(new ClassStudentListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(Student student) {
                ZJApplication.getInstance().call(ClassStudentListActivity.this, student.getMobile() );
            }
        });
        // No notifyDataSetChanged is needed here because the data is set before the adapter is
        // attached.
        recyclerView.setAdapter( adapter );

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
        LogicService.infoManager().requestClassStudentList(classId, new RequestDataCallback() {
            @Override
            public void onSuccess() {

                hideProgress();
                List<Student> studentList =  LogicService.infoManager().loadClassStudentList( classId );
                adapter.setData( studentList );
                // setData only swaps the backing list, so this call is what makes the RecyclerView
                // redraw its rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast( errMsg );
            }
        });
    }
}
