/*
 * Shows marking progress for one exam group and lesson. createActivity builds the intent with both
 * ids, and onCreate reads them back, sets up the list and sends them to the server. The
 * JudgeProgressInfo items that come back replace the adapter's contents, and AuditProgressAdapter
 * draws each row.
 */
package com.welrora.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrora.app.R;
import com.welrora.app.http.HttpDataHelper;
import com.welrora.app.http.Response;
import com.welrora.app.ui.fragments.teacher.info.JudgeProgressInfo;

import java.util.HashMap;
import java.util.List;

public class AuditProgressActivity extends BaseActivity {
    @Bind(R.id.tv_nav_title)
    TextView tvTitle;
    @Bind(R.id.rv_list)
    RecyclerView rvList;

    AuditProgressAdapter auditProgressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audit_progress);
        // This must run before tvTitle and rvList are used below, because it fills both fields
        // through the matching ViewBinder.
        ButterKnife.bind(this);

        tvTitle.setText("阅卷进度");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        // The adapter starts with no data, and rows appear only after requestJudgeProgress
        // succeeds.
        auditProgressAdapter=new AuditProgressAdapter(null);
        rvList.setAdapter(auditProgressAdapter);

        initalizeListener();

        // These keys must match the ones written in createActivity.
        String examGroupId = getIntent().getStringExtra("EXAM_GROUP_ID");
        String lessonId = getIntent().getStringExtra("LESSON_ID");
        requestJudgeProgress(examGroupId, lessonId);
    }

    private void initalizeListener(){
        auditProgressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void requestJudgeProgress(String examGroupId, String lessonId){
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("examGroupId", examGroupId);
        requestParams.put("lessonId", lessonId);

        // Both ids are sent as the POST parameters examGroupId and lessonId, and the reply is
        // parsed as a list of JudgeProgressInfo. If the request fails, the list keeps whatever it
        // showed before and the user sees no message.
        HttpDataHelper.autoRequsetPostList("http://exam-marking.example/api/getJudgeProcess", requestParams,
                JudgeProgressInfo.class, new HttpDataHelper.OnAutoRequestListListener<JudgeProgressInfo>() {
                    @Override
                    public void onRequestSuccess(List<JudgeProgressInfo> infoList, Response response) {
                        updateProgressAdapter(infoList);
                    }

                    @Override
                    public void onRequestFailure(Response errorMsg) {

                    }
                });

    }

    private void updateProgressAdapter(List<JudgeProgressInfo> judgeProgressInfoList){
        // A null list leaves the current rows untouched. Otherwise the adapter's own list is
        // cleared and refilled in place, and the whole view is redrawn.
        if (judgeProgressInfoList != null){
            auditProgressAdapter.getData().clear();
            auditProgressAdapter.getData().addAll(judgeProgressInfoList);
            auditProgressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Throws a RuntimeException for a null context or an empty id, so the returned intent always
     * carries both values. The caller still has to start the intent itself.
     */
    public static Intent createActivity(Context context, String examGroupId, String lessonId){
        if (context == null){
            throw new RuntimeException("Context can not be null");
        }
        if (TextUtils.isEmpty(examGroupId)){
            throw new RuntimeException("examGroupId can not be null");
        }
        if (TextUtils.isEmpty(lessonId)){
            throw new RuntimeException("lessonId can not be null");
        }

        Intent intent = new Intent();
        intent.putExtra("EXAM_GROUP_ID", examGroupId);
        intent.putExtra("LESSON_ID", lessonId);

        intent.setClass(context, AuditProgressActivity.class);
        return intent;
    }
}
