/*
 * Lists the grading blocks that the current teacher must arbitrate, meaning those whose judge
 * value is 2. onCreateView wires the RecyclerView to an AuditAdapter and click handlers, and each
 * onResume posts the teacher id to the judge-questions endpoint. On success, updateJudgeAdapter
 * flattens every question's blocks, keeps the judge-2 ones, copies the parent's lesson, exam and
 * ids onto each block, and replaces the adapter data in place. Child clicks on a row open the
 * progress, re-grade or grading screen for that block, passing "2" to match the filter.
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

public class ArbitrationFragment extends BaseFragment{
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Created in onCreateView and later refilled in place by updateJudgeAdapter, so onResume must
     * run after the view exists.
     */
    AuditAdapter auditAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audit, container, false);
        ButterKnife.bind(this, view);
        rvList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A null list makes BaseQuickAdapter start with its own empty list, so getData() is
        // non-null for the clear and addAll in updateJudgeAdapter.
        auditAdapter = new AuditAdapter(null);
        auditAdapter.bindToRecyclerView(rvList);
        // The empty layout is inflated against the RecyclerView bound on the line above, so
        // binding has to come first.
        auditAdapter.setEmptyView(R.layout.layout_audit_empty);
        rvList.setAdapter(auditAdapter);
        initalizeListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from a grading or re-grading screen refreshes
        // the counts.
        requestTeacherJudgeList();
    }

    private void initalizeListener() {
        auditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data list directly, which holds only the
                // filtered judge-2 blocks.
                TeacherBlockInfo blockInfo = auditAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_all_progress:
                        startActivity(AuditProgressActivity.createActivity(getContext(),blockInfo.getExamGroupId()+"",blockInfo.getLessonId()+""));
                        break;
                    case R.id.ll_rescore:
                        // The trailing "2" is the same judge value updateJudgeAdapter filters on;
                        // AuditFragment passes "1" for its judge-1 blocks.
                        startActivity(ReAuditActivity.createActivity(getContext(), String.valueOf(blockInfo.getExamGroupId()), String.valueOf(blockInfo.getLessonId()), String.valueOf(blockInfo.getBlockNum()), String.valueOf(blockInfo.getScore()), "2"));
                        break;
                    case R.id.tv_begin_audit:
                        startActivity(CorrectPapersActivity.createActivity(getContext(), String.valueOf(blockInfo.getExamGroupId()), String.valueOf(blockInfo.getLessonId()), String.valueOf(blockInfo.getBlockNum()), String.valueOf(blockInfo.getScore()), "2"));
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
        // The spinner is shown only when the list is empty, so a refresh on resume does not cover
        // rows that are already shown.
        if (auditAdapter==null || auditAdapter.getData()==null || auditAdapter.getData().size()==0)
            progressBar.setVisibility(View.VISIBLE);
        int teacherId = LogicService.accountManager().loadCurrentTeacherId();
        HashMap<String, String> params = new HashMap<>();
        params.put("teacherId", String.valueOf(teacherId));
        // Success replaces the rows and hides the spinner; failure shows the server message and
        // hides the spinner, leaving any earlier rows untouched.
        HttpDataHelper.autoRequsetPostList("http://judge.example/api/getTeacherJudgeQuestions", params, TeacherJudgeQuestionInfo.class, new HttpDataHelper.OnAutoRequestListListener<TeacherJudgeQuestionInfo>() {
            @Override
            public void onRequestSuccess(List<TeacherJudgeQuestionInfo> list, Response response) {
                updateJudgeAdapter(list);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onRequestFailure(Response response) {
                ToastUtils.show(getContext(), response.getMsg());
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 筛选judge=2的数据
     */
    private void updateJudgeAdapter(List<TeacherJudgeQuestionInfo> judgeInfos) {
        // A null list leaves the current rows as they are.
        if (judgeInfos != null) {
            List<TeacherBlockInfo> teacherBlocks = new ArrayList<>();
            for (TeacherJudgeQuestionInfo info : judgeInfos) {
                // Blocks keep the server's order, so blocks of one question stay next to each
                // other; AuditAdapter relies on this to show a summary header only on the first
                // row of each lesson and exam run.
                for (TeacherBlockInfo blockInfo : info.getBlocks()) {
                    if (blockInfo.getJudge() == 2) {
                        // The blocks are changed in place so the adapter and click handler can
                        // read lesson, exam and ids from the block alone. For example, questions
                        // with 3 and 2 blocks, of which 1 and 2 have judge 2, give 3 rows.
                        blockInfo.setLesson(info.getLesson());
                        blockInfo.setExam(info.getExam());
                        blockInfo.setLessonId(String.valueOf(info.getLessonId()));
                        blockInfo.setExamGroupId(String.valueOf(info.getExamGroupId()));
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
