/*
 * Shows a parent the per-question answer record of one exam. It takes the exam passed in the
 * intent and lists its subjects except the total-score entry. For the selected subject it posts
 * the exam, lesson and class ids to the statistics service. The reply is kept in chartReasult and
 * copied into ParentChartAdapter. Changing subject in the popup menu sends a new request, while
 * switching between all questions and wrong ones refilters the kept reply locally. Tapping a
 * question's detail opens PhotoViewActivity with the current student's answer.
 */
package com.welrora.app.ui.chart;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrora.app.R;
import com.welrora.app.UrlConstant;
import com.welrora.app.http.HttpDataHelper;
import com.welrora.app.http.Response;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.Score.ui.ExamData;
import com.welrora.app.ui.chart.domain.ChartInfo;
import com.welrora.app.ui.chart.domain.ChartReasult;
import com.welrora.app.ui.chart.domain.QuestionAnswer;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 家长端的 答题纪录页面
 */
public class ParentChartActivity extends BaseActivity {

    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    @Bind(R.id.tvSubject)
    TextView tvSubject;
    @Bind(R.id.tvQuestions)
    TextView tvQuestions;

    //接口数据源
    private ChartReasult chartReasult;
    private ParentChartAdapter chartAdapter;
    //选中的科目
    private ExamScoreDetail chooseSubject;
    /**
     * Exam passed by the caller under the "zj_exam" extra; its scoreDetailList supplies the
     * subjects.
     */
    private ExamData examData;
    private ArrayList<ExamScoreDetail> subjectList = new ArrayList<>();       //科目列表
    /**
     * Must equal an entry of questionsList, because the request callback looks up its index there
     * to reapply the filter.
     */
    private String chooseQuestions = "全部试题";
    private ArrayList<String> questionsList = new ArrayList<>();    //筛选项目

    /**
     * The order of these two labels matters: in filterQuestionType index 0 shows every block and
     * any other index shows only wrong answers.
     */
    public ParentChartActivity() {
        questionsList.add("全部试题");
        questionsList.add("只看错题");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_chart);
        ButterKnife.bind(this);

        // A caller must put an ExamData under "zj_exam", since its score list is read further
        // down.
        examData = (ExamData) getIntent().getSerializableExtra("zj_exam");

        // The adapter starts empty and is filled when the first request returns.
        chartAdapter = new ParentChartAdapter(new ArrayList<ChartInfo>());
        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycleView.setAdapter(chartAdapter);
        chartAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tvChartDetail://查看详情
                        //找到自己的答题纪录
                        for (QuestionAnswer answer : chartAdapter.getData().get(position).getQuestionList()) {
                            if (answer.getStudentId() == LogicService.accountManager().loadCurrentStudentId()) {
                                // The answer gets the reply's exam group id before it is passed
                                // on, because PhotoViewActivity builds the full paper image
                                // address from it.
                                answer.setExamGroupId(chartReasult.getExamGroupId());
                                startActivity(PhotoViewActivity.createActivity(getApplicationContext(),
                                        UrlConstant.questionImage("" + answer.getId()),
                                        chartAdapter.getData().get(position).getTitle(),answer));
                                break;
                            }
                        }
                        break;
                }
            }
        });

        //科目列表：去除总分
        subjectList.clear();
        // Filters by lesson name, so a list named A, B and 总分 leaves A and B.
        for (ExamScoreDetail score : examData.scoreDetailList) {
            if (!"总分".equals(score.getLessonName())) {
                subjectList.add(score);
            }
        }
        //选中第一项
        if (!subjectList.isEmpty()) {
            // Choosing the first subject both fills tvSubject and starts the first request.
            onChooseSubject(0);
        }
    }

    /**
     * 选择科目
     */
    @OnClick(R.id.flSubject)
    void showSubject(View v) {
        // The menu is rebuilt on every click so the current subject's entry, matched by lesson
        // name, is drawn highlighted.
        PopupMenu popupMenu = new PopupMenu(this, v);
        for (ExamScoreDetail subject : subjectList) {
            addPopuoMenu(popupMenu, subject.getLessonName(), chooseSubject.getLessonName());
        }
        //点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The clicked item is mapped back to a subject by comparing its title with the
                // lesson names; with duplicate names the first one wins.
                for (int i = 0; i < subjectList.size(); i++) {
                    if (menuItem.getTitle().toString().equals(subjectList.get(i).getLessonName())) {
                        onChooseSubject(i);
                        break;
                    }
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * 选择试题
     */
    @OnClick(R.id.flQuestions)
    void showQuestions(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        for (String questions : questionsList) {
            addPopuoMenu(popupMenu, questions, chooseQuestions);
        }
        //点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                for (int i = 0; i < questionsList.size(); i++) {
                    if (menuItem.getTitle().toString().equals(questionsList.get(i))) {
                        onChooseQuestions(i);
                        break;
                    }
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * 选中某个科目了
     */
    private void onChooseSubject(int pos) {
        // A subject change always refetches; the question filter is kept and reapplied when the
        // reply arrives.
        chooseSubject = subjectList.get(pos);
        tvSubject.setText(chooseSubject.getLessonName());
        //重新网络请求
        requestChartData();
    }

    /**
     * 选择某项装态
     */
    private void onChooseQuestions(int pos) {
        chooseQuestions = questionsList.get(pos);
        tvQuestions.setText(chooseQuestions);
        // Works on the last reply kept in chartReasult, so no request is sent.
        filterQuestionType(pos);
    }

    /**
     * 设置菜单样式:蓝色标识已选中
     */
    private void addPopuoMenu(PopupMenu popupMenu, String title, String choose) {
        // The highlighted entry is added as a SpannableString covering the whole title; the click
        // handlers compare titles through toString, so plain and styled entries both match.
        if (title.equals(choose)) {
            SpannableString spannableString = new SpannableString(title);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#529def"));
            spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            popupMenu.getMenu().add(spannableString);
        } else {
            popupMenu.getMenu().add(title);
        }
    }

    /**
     * 网络请求纪录数据
     */
    private void requestChartData() {
        // Each id is sent as a string by prefixing an empty string; both callbacks hide the
        // progress indicator again.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("eid", "" + chooseSubject.getExamId());
        params.put("lessonId", "" + chooseSubject.getLessonId());
        params.put("classId", "" + chooseSubject.getClassId());

        HttpDataHelper.autoRequsetPost("http://exam-service.example/api/examStat", params, ChartReasult.class,
                new HttpDataHelper.OnAutoRequestListener<ChartReasult>() {
                    @Override
                    public void onRequestSuccess(ChartReasult obj, Response response) {
                        hideProgress();
                        // The reply is kept so later filter changes need no new request.
                        chartReasult = obj;
                        // setNewData first shows every block, then the current filter is applied;
                        // indexOf turns the label back into 0 or 1.
                        ArrayList<ChartInfo> list = new ArrayList<ChartInfo>();
                        list.addAll(obj.getBlocks());
                        chartAdapter.setNewData(list);
                        filterQuestionType(questionsList.indexOf(chooseQuestions));
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideProgress();
                        ToastUtils.show(getApplicationContext(), response.getMsg());
                    }
                });
    }

    /**
     * 根据筛选项过滤显示
     */
    private void filterQuestionType(int index) {
        // Before the first successful reply there is nothing to filter, so the call does nothing.
        if (chartReasult != null) {
            // The adapter's own list is cleared and refilled in place, then notifyDataSetChanged
            // redraws it.
            chartAdapter.getData().clear();
            if (index == 0) {
                //显示全部
                chartAdapter.getData().addAll(chartReasult.getBlocks());
                chartAdapter.notifyDataSetChanged();
            } else {
                //筛选错题
                for (ChartInfo info : chartReasult.getBlocks()) {

                    QuestionAnswer answer = info.getStudentAnswer();
                    // A block counts as wrong when the student's score is below its full score: 3
                    // of 5 is kept and 5 of 5 is dropped.
                    if (answer.getUserScore() < info.getTotalScore()  ) {//错误
                        chartAdapter.getData().add(info);
                    }
                }
                chartAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Bound to the back button; it only defers to the base finish.
     */
    @Override
    @OnClick(R.id.btn_nav_back)
    public void finish() {
        super.finish();
    }
}
