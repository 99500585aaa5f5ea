/*
 * Shows one exam's score sheet for the current student after a chain of asynchronous requests.
 * onCreate reads the exam id from the intent and calls requestExamData, which loads the student's
 * exam list, and requestScores then fetches the selected exam's details. When those details have
 * more than two entries the sheet is built at once; otherwise requestScores2 fetches the other
 * exams of the same grade year one at a time, so the first lesson's history can be listed. showUi
 * reads the shared examData, scoreDatas and allExams to inflate the layout and append it to
 * container.
 */
package com.welrora.app.ui.Score.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScoreDetailActivity extends BaseActivity {
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.btn_nav_back)
    ImageButton btnNavBack;
    @Bind(R.id.tv_nav_title)
    TextView tvNavTitle;
    private ScoreListAdapter scoreListAdapter;
    /**
     * Exam to show, read from the EXAM_ID extra; 0 when the extra is absent.
     */
    int examId = 0;
    int studentId = 0;
    /**
     * The selected exam and its score entries; requestScores sets it and showUi reads it, so
     * showUi must run only after it is set.
     */
    ExamData examData;
    /**
     * Details of the other exams of the same grade year, in allExams order; its size is also the
     * index of the next exam requestScores2 fetches.
     */
    private List<ExamData> scoreDatas = new ArrayList<ExamData>();
    private int currentStudentId = 0;
    private long lastGetDataTime = 0;
    /**
     * First holds every exam of the student, then requestScores replaces it with the other exams
     * of the selected exam's grade year.
     */
    private List<Exam> allExams = new ArrayList<Exam>();
    private int loadDataCount = 0;
    private List<String> readScoreArray = new ArrayList<>();
    List<Integer> gradeYears = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        ButterKnife.bind(this);
        examId = getIntent().getIntExtra("EXAM_ID", 0);
        studentId = LogicService.accountManager().loadCurrentStudentId();
        // The screen stays empty until the request chain reaches showUi.
        requestExamData();
    }
    /**
     * Fetches the student's lessons and stores their years in gradeYears. When at least one year
     * exists it goes on to requestExamData; a failure only shows the error toast.
     */
    protected void requestLessonData() {
        LogicService.studentManager().requestStudentLessonList(studentId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                gradeYears = LogicService.studentManager().loadStudentLessonYears(studentId);
                if (gradeYears.size() > 0) {
                    requestExamData();
                }
            }
            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
    /**
     * Fetches the exam list and copies it into allExams, calling requestScores only when the list
     * is non-empty, so with no exams nothing is shown.
     */
    protected void requestExamData() {
        LogicService.studentManager().requestStudentExamList(studentId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // Cleared first so a repeated success does not leave duplicate exams in the list.
                allExams.clear();
                List<Exam> exams = LogicService.studentManager().loadStudentExamList(studentId);
                allExams.addAll(exams);
                if (allExams.size() > 0) {
                    requestScores();
                }
            }
            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
    /**
     * Looks up the exam whose id matches the field examId and requests that exam's details.
     */
    protected void requestScores() {
        Exam currentExam = null;
        for (Exam _exam: allExams) {
            if (_exam.examId == examId) {
                currentExam = _exam;
                break;
            }
        }
        final Exam exam = currentExam;
        // This local hides the field and stays 0 when no listed exam matches; the request still
        // goes out, but onSuccess returns at once because exam is null.
        int examId = 0;
        if (exam != null) {
            examId = exam.examId;
        }
        LogicService.studentManager().requestStudentSingleExamDetail(studentId, examId, new IStudentManager.StudentSingleExamDetailCallback() {
            @Override
            public void onSuccess(List<ExamScoreDetail> scoreDetailList) {
                if (exam == null) {
                    return;
                }
                // More than two entries picks layout 1. For example, a total plus two lessons
                // gives size 3 and viewType 1, while a total plus one lesson gives size 2 and
                // viewType 2; showUi repeats the same rule.
                int viewType = 2;
                examData = new ExamData(exam, scoreDetailList);
                if (examData.scoreDetailList.size() > 2) {
                    viewType = 1;
                }
                if (viewType == 1) {
                    showUi();
                } else {

                    // From here allExams holds only the other exams of the same grade year, which
                    // is the list requestScores2 walks through.
                    allExams.clear();
                    List<Exam> exams = LogicService.studentManager().loadStudentExamList(studentId, examData.exam.gradeYear);
                    for (Exam _exam: exams) {
                        if (_exam.examId !=  exam.examId) {
                            allExams.add(_exam);
                        }
                    }
                    // With no other exam in that year the history list has nothing to show, so the
                    // sheet is built straight away.
                    if (allExams.size() > 0) {
                        requestScores2();
                    } else {
                        showUi();
                    }
                }
            }
            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }
    protected void requestScores2() {
        // Takes the next exam by position: with three other exams the calls use index 0, 1 and 2
        // as scoreDatas grows from 0 to 3.
        final Exam exam = allExams.get(scoreDatas.size());
        LogicService.studentManager().requestStudentSingleExamDetail(studentId, exam.examId, new IStudentManager.StudentSingleExamDetailCallback() {
            @Override
            public void onSuccess(List<ExamScoreDetail> scoreDetailList) {
                ExamData examData = new ExamData(exam, scoreDetailList);
                scoreDatas.add(examData);
                // The chain ends once every exam in allExams has a result. A failure shows a toast
                // and stops the chain, and the results so far are shown.
                if (scoreDatas.size() != allExams.size()) {
                    requestScores2();
                } else {
                    showUi();
                }
            }
            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
                // examData is already set here, since requestScores sets it before starting this
                // chain.
                showUi();
            }
        });
    }
    /**
     * Inflates the layout chosen by viewType and fills the header and total row from examData. It
     * then adds either one row per lesson (layout 1) or one row per other exam of the first lesson
     * (layout 2), and appends the result to container.
     */
    private void showUi() {
        int viewType = 2;
        if (examData.scoreDetailList.size() > 2) {
            viewType = 1;
        }
        // Inflated without a parent and attached by container.addView at the end, so each call
        // appends another sheet rather than replacing the previous one.
        View containerView = LayoutInflater.from(mContext).inflate(viewType == 1 ? R.layout.view_score_1_2 : R.layout.view_score_2_2, null);
        Exam examInfo = examData.exam;
        int addYear = examInfo.gradeYear;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        // For a gradeYear of 2019 this gives "2019-2020" followed by the fixed year suffix; the
        // same text prefixes both the nav title and label1.
        String gradeYear = addYear + "-" + (addYear + 1) + "学年";
        tvNavTitle.setText(gradeYear + examInfo.examName);

        ((TextView) containerView.findViewById(R.id.label1)).setText(gradeYear + examInfo.examName);
        ((TextView) containerView.findViewById(R.id.label2)).setText(examInfo.examDate);

        // Index 0 is treated as the overall total and the later entries as lessons, which is why
        // the lesson loop starts at 1.
        ExamScoreDetail total = examData.scoreDetailList.get(0);
        ((TextView) containerView.findViewById(R.id.label3)).setText(String.valueOf(total.getScore()));
        ((TextView) containerView.findViewById(R.id.label6)).setText(total.getClassAvgScore() > 0 ? String.valueOf(total.getClassAvgScore()) : "");
        ((TextView) containerView.findViewById(R.id.label8)).setText(String.valueOf(total.getClassRanking()));

        ImageView img8 = (ImageView) containerView.findViewById(R.id.img8);
        LinearLayout view_label_8 = (LinearLayout) containerView.findViewById(R.id.view_label_8);
        LinearLayout view_label_9 = (LinearLayout) containerView.findViewById(R.id.view_label_9);
        TextView txt_crank_title = (TextView) containerView.findViewById(R.id.txt_crank_title);
        TextView txt_grank_title = (TextView) containerView.findViewById(R.id.txt_grank_title);
        TextView txt_score_title = (TextView) containerView.findViewById(R.id.txt_score_title);
        // When is_ranking is above 0, class and grade ranks are shown with trend arrows. Otherwise
        // both rank blocks and the class-rank title are hidden, and the grade title text is reused
        // as the score heading.
        if (total.getIs_ranking() > 0) {
            view_label_8.setVisibility(View.VISIBLE);
            txt_crank_title.setVisibility(View.VISIBLE);
            // A smaller rank number counts as better: class rank 5 after 8 shows the up arrow, and
            // 9 after 8 shows the down arrow. A previous rank of 0 or below shows the equal arrow.
            if (total.getPrevClassRanking() <= 0) {
                img8.setImageResource(R.mipmap.score_equal);
            } else if (total.getClassRanking() == total.getPrevClassRanking()) {
                img8.setImageResource(R.mipmap.score_equal);
            } else if (total.getClassRanking() < total.getPrevClassRanking()) {
                img8.setImageResource(R.mipmap.score_up);
            } else {
                img8.setImageResource(R.mipmap.score_down);
            }
            view_label_9.setVisibility(View.VISIBLE);
            txt_grank_title.setText("年级排名");
            ((TextView) containerView.findViewById(R.id.label9)).setText(String.valueOf(total.getGradeRanking()));
            ImageView img9 = (ImageView) containerView.findViewById(R.id.img9);
            if (total.getPrevGradeRanking() <= 0) {
                img9.setImageResource(R.mipmap.score_equal);
            } else if (total.getGradeRanking() == total.getPrevGradeRanking()) {
                img9.setImageResource(R.mipmap.score_equal);
            } else if (total.getGradeRanking() < total.getPrevGradeRanking()) {
                img9.setImageResource(R.mipmap.score_up);
            } else {
                img9.setImageResource(R.mipmap.score_down);
            }
        } else {
            view_label_8.setVisibility(View.GONE);
            view_label_9.setVisibility(View.GONE);
            txt_crank_title.setVisibility(View.GONE);
            txt_grank_title.setText("成绩");
        }

        LinearLayout content = (LinearLayout) containerView.findViewById(R.id.content);
        if (viewType == 1) {
            //第一种显示
            if (total.getIs_ranking() > 0) {
                txt_score_title.setText("科目成绩");
            } else {
                txt_score_title.setText("科目");
            }
            txt_score_title.setText("科目");
            content.removeAllViews();
            // Adds one child row per lesson entry, skipping the total at index 0.
            for (int i = 1; i < examData.scoreDetailList.size(); i++) {
                ExamScoreDetail examScoreDetail = examData.scoreDetailList.get(i);
                View rowView = LayoutInflater.from(mContext).inflate(R.layout.view_score_1_2_child, null);
                TextView label1 = (TextView) rowView.findViewById(R.id.label__1);
                TextView label2 = (TextView) rowView.findViewById(R.id.label__2);
                TextView label3 = (TextView) rowView.findViewById(R.id.label__3);
                TextView label4 = (TextView) rowView.findViewById(R.id.label__4);
                label1.setText(examScoreDetail.getLessonName());
                // With ranking, the score goes in column 2 and the grade rank in column 4; without
                // it, column 2 is blank and the score moves to column 4. A score of -1 shows a
                // fixed text label instead of the number.
                if (total.getIs_ranking() > 0) {
                    label2.setText(examScoreDetail.getScore() == -1 ? "缺考" : "" + examScoreDetail.getScore());
                    label4.setText(txt_grank_title.getVisibility() == View.VISIBLE ? "" + examScoreDetail.getGradeRanking() : "");
                } else {
                    label2.setText("");
                    label4.setText(examScoreDetail.getScore() == -1 ? "缺考" : "" + examScoreDetail.getScore());
                }
                // Class rank appears only when the class-rank title is visible, which the branch
                // above ties to is_ranking being above 0.
                label3.setText(txt_crank_title.getVisibility() == View.VISIBLE ? "" + examScoreDetail.getClassRanking() : "");
                content.addView(rowView);
            }
        } else {
            //第二种显示
            boolean hasList = false;

            // The history needs at least one other exam's results and a first lesson at index 1.
            if (scoreDatas.size() > 0 && examData.scoreDetailList.size() > 1) {
                // With only the total entry there is no lesson at index 1, so this block is
                // skipped and the history section is hidden.
                if (total.getIs_ranking() > 0) {
                    txt_score_title.setText(gradeYear + examData.scoreDetailList.get(1).getLessonName() + "成绩");
                } else {
                    txt_score_title.setText(gradeYear + examData.scoreDetailList.get(1).getLessonName());
                }
                // Only the first lesson after the total is tracked across exams, matched by lesson
                // id.
                ExamScoreDetail currentExam = examData.scoreDetailList.get(1);
                int lessonId = currentExam.getLessonId();
                // Walks scoreDatas from last to first, so rows appear in the reverse of allExams
                // order.
                for (int i = scoreDatas.size() - 1; i >= 0; i--) {
                    ExamData _examData = scoreDatas.get(i);
                    for (ExamScoreDetail otherExam: _examData.scoreDetailList) {
                        if (otherExam.getLessonId() == lessonId) {
                            hasList = true;
                            View rowView = LayoutInflater.from(mContext).inflate(R.layout.view_score_2_2_child, null);
                            TextView label1 = (TextView) rowView.findViewById(R.id.label__1);
                            TextView label2 = (TextView) rowView.findViewById(R.id.label__2);
                            TextView label3 = (TextView) rowView.findViewById(R.id.label__3);
                            TextView label4 = (TextView) rowView.findViewById(R.id.label__4);
                            label1.setText(otherExam.getExamName());
                            if (total.getIs_ranking() > 0) {
                                label2.setText(otherExam.getScore() == -1 ? "缺考" : "" + otherExam.getScore());
                                label4.setText(txt_grank_title.getVisibility() == View.VISIBLE ? "" + otherExam.getGradeRanking() : "");
                            } else {
                                label2.setText("");
                                label4.setText(otherExam.getScore() == -1 ? "缺考" : "" + otherExam.getScore());
                            }
                            label3.setText(txt_crank_title.getVisibility() == View.VISIBLE ? "" + otherExam.getClassRanking() : "");
                            content.addView(rowView);
                            // Stops at the first matching entry, so each exam adds at most one
                            // row.
                            break;
                        }
                    }
                }
            }

            // With no matching row, the whole history section is hidden rather than left as an
            // empty list.
            if (!hasList) {
                LinearLayout scoreListContainer = (LinearLayout) containerView.findViewById(R.id.scoreListContainer);
                scoreListContainer.setVisibility(View.GONE);
            }
        }

        container.addView(containerView);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}
