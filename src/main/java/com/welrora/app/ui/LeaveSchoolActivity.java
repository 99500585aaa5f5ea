/*
 * Loads the class's attendance board through teacherManager().loadOnSchool and fills two count
 * labels and a list adapter. Tapping a student's state opens a two-item dialog, and a successful
 * change calls requestData again so the counts and list are fetched fresh. Errors are shown as
 * toasts and leave the screen as it was.
 */
package com.welrora.app.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestAdvanceDataCallback;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.ui.onecard.domain.TeacherOneCardInfo;
import com.welrora.app.ui.onecard.ui.LeaveSchoolAdapter;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The head teacher's class board: the in/out counts and each student's state from /classes/track.
 * Tapping a state offers 离校/在校 and sends the choice (event_type 1/2) to /student/track/modify.
 */
public class LeaveSchoolActivity extends BaseActivity {

    private LeaveSchoolAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_school);
        ((TextView) findViewById(R.id.tv_nav_title)).setText("在校情况");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener reads the adapter field, which is set by the time any tap arrives. position
        // indexes the adapter's current data, which setNewData replaces on each load.
        adapter = new LeaveSchoolAdapter(this, new ArrayList<TeacherOneCardInfo.TrackList>(), new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                chooseState(adapter.getData().get(position));
            }
        });
        recyclerView.setAdapter(adapter);

        requestData();
    }

    /**
     * Shows the progress dialog, and both callbacks close it before touching any views.
     */
    private void requestData() {
        showProgress();
        LogicService.teacherManager().loadOnSchool(new RequestAdvanceDataCallback<TeacherOneCardInfo>() {
            @Override
            public void onSuccess(TeacherOneCardInfo info) {
                hideProgress();
                ((TextView) findViewById(R.id.tv_in_school)).setText("在校：" + info.in_school + "人");
                ((TextView) findViewById(R.id.tv_out_school)).setText("离校：" + info.out_school + "人");
                // Replaces the whole list rather than appending to it, so a reload after a change
                // shows no duplicates.
                adapter.setNewData(info.track_list);
            }

            @Override
            public void onFailure(String error) {
                hideProgress();
                ToastUtils.showToast(error);
            }
        });
    }

    /**
     * student is captured as final so the dialog's click handler can send its stu_id.
     */
    private void chooseState(final TeacherOneCardInfo.TrackList student) {
        new AlertDialog.Builder(this)
                .setTitle(student.stu_name)
                .setItems(new String[]{"离校", "在校"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is event_type 1 (left school), item 1 is event_type 2 (in school).
                        LogicService.teacherManager().leaveType(student.stu_id, which + 1, new RequestDataCallback() {
                            @Override
                            public void onSuccess() {
                                // Reloads rather than editing the row in place, because the
                                // in-school and out-of-school counts change too.
                                requestData();
                            }

                            @Override
                            public void onFailure(String errMsg) {
                                // The list is not reloaded on failure, so the old state stays on
                                // screen.
                                ToastUtils.showToast(errMsg);
                            }
                        });
                    }
                }).show();
    }
}
