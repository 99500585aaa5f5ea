/*
 * Lists the grading blocks that the current teacher grades directly, meaning those whose judge
 * value is 1. Each onResume hides the list, shows the spinner and posts the teacher id to the
 * judge-questions endpoint. On success, updateJudgeAdapter flattens every question's blocks, keeps
 * the judge-1 ones and copies the parent's lesson, exam, ids, exam info and exam group onto each
 * block. Row clicks open progress without conditions. Re-grading and grading open only while the
 * block's exam info has a positive start time and a non-positive end time, and both pass "1" to
 * match the filter.
 */
package com.welrora.app.ui.fragments.teacher;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrora.app.R;
import com.welrora.app.http.HttpDataHelper;
import com.welrora.app.http.Response;
import com.welrora.app.logic.LogicService;
import com.welrora.app.ui.AuditProgressActivity;
import com.welrora.app.ui.ReAuditActivity;
import com.welrora.app.ui.chart.correct.CorrectPapersActivity;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.ui.fragments.teacher.info.TeacherBlockInfo;
import com.welrora.app.ui.fragments.teacher.info.TeacherJudgeQuestionInfo;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuditFragment extends BaseFragment {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Created in onCreateView; a null list gives it its own empty list, which updateJudgeAdapter
     * clears and refills in place.
     */
    AuditAdapter auditAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audit, container, false);
        ButterKnife.bind(this, view);
        rvList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        auditAdapter = new AuditAdapter(null);
        auditAdapter.bindToRecyclerView(rvList);
        // The empty layout is inflated against the RecyclerView bound just above, so the binding
        // order matters.
        auditAdapter.setEmptyView(R.layout.layout_audit_empty);
        rvList.setAdapter(auditAdapter);
        initalizeListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from grading reloads the progress counts.
        requestTeacherJudgeList();
    }

    private void initalizeListener() {
        auditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the filtered judge-1 list held by the adapter.
                TeacherBlockInfo blockInfo = auditAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_all_progress:
                        startActivity(AuditProgressActivity.createActivity(getContext(),blockInfo.getExamGroupId()+"",blockInfo.getLessonId()+""));
                        break;
                    case R.id.ll_rescore:
                        // The open-window test reads the exam info attached in updateJudgeAdapter.
                        // Outside that window a re-grade click does nothing and shows no message.
                        if (blockInfo.getExamInfoBean().getYuejuanStartTime() > 0 && blockInfo.getExamInfoBean().getYuejuanEndTime() <= 0)
                            startActivity(ReAuditActivity.createActivity(getContext(), String.valueOf(blockInfo.getExamGroupId()), String.valueOf(blockInfo.getLessonId()), String.valueOf(blockInfo.getBlockNum()), String.valueOf(blockInfo.getScore()), "1"));
                        break;
                    case R.id.tv_begin_audit:
                        if (blockInfo.getExamInfoBean().getYuejuanStartTime() > 0 && blockInfo.getExamInfoBean().getYuejuanEndTime() <= 0){
                            // The trailing "1" is the same judge value this fragment filters on.
                            startActivity(CorrectPapersActivity.createActivity(getContext(), String.valueOf(blockInfo.getExamGroupId()), String.valueOf(blockInfo.getLessonId()), String.valueOf(blockInfo.getBlockNum()), String.valueOf(blockInfo.getScore()), "1"));
                        }else {
                            // Any block whose start time is not positive, or whose end time is
                            // positive, is treated as closed.
                            ToastUtils.show(getContext(),"该阅卷任务已截止!");
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * 获取老师负责的阅卷列表
     */
    private void requestTeacherJudgeList() {
        // Unlike ArbitrationFragment, the list is hidden on every request, so no stale rows show
        // while loading.
        rvList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        int teacherId = LogicService.accountManager().loadCurrentTeacherId();
        HashMap<String, String> params = new HashMap<>();
        params.put("teacherId", String.valueOf(teacherId));
        HttpDataHelper.autoRequsetPostList("http://judge.example/api/getTeacherJudgeQuestions", params, TeacherJudgeQuestionInfo.class, new HttpDataHelper.OnAutoRequestListListener<TeacherJudgeQuestionInfo>() {
            @Override
            public void onRequestSuccess(List<TeacherJudgeQuestionInfo> list, Response response) {
                rvList.setVisibility(View.VISIBLE);
                updateJudgeAdapter(list);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onRequestFailure(Response response) {
                // On failure, the list is shown again with whatever rows it held before, and the
                // server's message is displayed.
                progressBar.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
                ToastUtils.show(getContext(), response.getMsg());
            }
        });
    }

    private void updateJudgeAdapter(List<TeacherJudgeQuestionInfo> judgeInfos) {
        if (judgeInfos != null) {
            List<TeacherBlockInfo> teacherBlocks = new ArrayList<>();
            for (TeacherJudgeQuestionInfo info : judgeInfos) {
                // Blocks keep their server order so that rows of one lesson and exam stay adjacent
                // for AuditAdapter's group headers.
                for (TeacherBlockInfo blockInfo : info.getBlocks()) {
                    if (blockInfo.getJudge() == 1) {
                        blockInfo.setLesson(info.getLesson());
                        blockInfo.setExam(info.getExam());
                        blockInfo.setLessonId(String.valueOf(info.getLessonId()));
                        blockInfo.setExamGroupId(String.valueOf(info.getExamGroupId()));
                        // Exam info must be attached here because the click handler reads its
                        // start and end times; without it those checks would have nothing to read.
                        blockInfo.setExamInfoBean(info.getExamInfo());
                        blockInfo.setExamGroupBean(info.getExamGroup());
                        teacherBlocks.add(blockInfo);
                    }
                }
            }
            auditAdapter.getData().clear();
            auditAdapter.getData().addAll(teacherBlocks);
            auditAdapter.notifyDataSetChanged();
        }
    }
}
