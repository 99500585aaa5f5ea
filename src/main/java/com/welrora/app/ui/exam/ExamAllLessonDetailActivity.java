/*
 * Shows one class's exam scores as a two-part table: a fixed name column in llStudentName and a
 * grid of lesson scores in scoreLayout. requestDataList fetches the scores, lessons and summary
 * figures from the exam manager. Its success callback caches them in fields, rebuilds the table
 * through resetScoreLayout and builds a sort menu through resetMenu. Tapping a lesson header calls
 * sort, which sorts a copy into orderScores and redraws. Tapping the student header toggles
 * isDescNo and fetches again. curSortId and isDesc are shared between sort and the header-building
 * code so the sorted column is highlighted and gets a direction arrow.
 */
package com.welrora.app.ui.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.exam.IExamManager;
import com.welrora.app.logic.exam.model.ExamLesson;
import com.welrora.app.logic.exam.model.LessonsScoreInfo;
import com.welrora.app.logic.exam.model.StudentLessonScores;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.components.autofittext.AutoFitTextView;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 考试各科成绩单
 */
public class ExamAllLessonDetailActivity extends BaseActivity {

    /**
     * Lesson id last passed to sort: 0 means server order, -1 means total score. It starts at 0,
     * and the header cell whose lesson id matches it is highlighted.
     */
    private int curSortId;

    /**
     * For lesson sorts, true orders scores low to high and false high to low; it also selects the
     * up or down arrow on the highlighted header.
     */
    private boolean isDesc = false;
    /**
     * Toggled by the student header; when true, a redraw of resultScores itself shows the rows in
     * reverse and numbers them downward.
     */
    private boolean isDescNo = false;

    /**
     * Both ids default to 0 when the intent lacks the extra.
     */
    int classId;
    int examId;
    String lessonName;
    String className;

    /**
     * Anchored on orderTv and rebuilt after each successful load.
     */
    PopupMenu popupMenu;
    TextView orderTv;

    /**
     * Filled in step by resetScoreLayout, so the name cell at index i in llStudentName belongs to
     * score row i in scoreLayout (after the header).
     */
    LinearLayout scoreLayout;
    LinearLayout llStudentName;

    LessonsScoreInfo resultAverage;
    LessonsScoreInfo resultExcellentRate;
    LessonsScoreInfo resultPassRate;

    /**
     * Server order; it is never sorted in place, so redrawing it restores the original order.
     * orderScores is a reusable sorted copy.
     */
    List<StudentLessonScores> resultScores = new ArrayList<>();
    List<StudentLessonScores> orderScores = new ArrayList<>();

    List<ExamLesson> resultLessonList = new ArrayList<>();
    /**
     * Row backgrounds alternate by row % 2; index 1 is also used for the header row.
     */
    private int[] color = {R.color._f7f9fc, R.color.white_color};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the title and action text are set, since both read fields it fills.
        initIntent();

        setContentView(R.layout.activity_exam_all_lesson_detail);
        TextView title = (TextView) findViewById(R.id.tv_nav_title);
        title.setText(lessonName);
        orderTv = (TextView) findViewById(R.id.tv_nav_action);
        // This action text, "<className>各科成绩", is also the anchor view for popupMenu.
        orderTv.setText(this.className + "各科成绩");

        this.scoreLayout = (LinearLayout) findViewById(R.id.class_score_layout);
        this.llStudentName = (LinearLayout) findViewById(R.id.ll_student_name);

        requestDataList();
    }

    @Override
    public void onBackClick(View v) {
        finish();
    }

    protected void initIntent() {
        if (getIntent() != null) {
            classId = getIntent().getIntExtra("CLASS_ID", 0);
            examId = getIntent().getIntExtra("EXAM_ID", 0);
            lessonName = getIntent().getStringExtra("LESSON_NAME");
            className = getIntent().getStringExtra("CLASS_NAME");
        }
    }

    protected void requestDataList() {
        showProgress();
        // Both callbacks hide the progress indicator; the third argument is passed as 0.
        LogicService.examManager().requestExamAllLessonDetail(classId, examId,
                0, new IExamManager.ExamAllLessonDetailCallback() {
                    @Override
                    public void onSuccess(List<StudentLessonScores> lessonScoreses, List<ExamLesson> lessons, LessonsScoreInfo average, LessonsScoreInfo excellentRate, LessonsScoreInfo passRate) {
                        hideProgress();
                        // Keeping this exact list instance matters: resetScoreLayout checks
                        // identity against resultScores to decide whether to reverse.
                        resultScores = lessonScoreses;
                        resultLessonList = lessons;
                        resultAverage = average;
                        resultExcellentRate = excellentRate;
                        resultPassRate = passRate;

                        resetScoreLayout(lessonScoreses, lessons);

                        resetMenu();
                    }

                    @Override
                    public void onFailure(String errno) {
                        // On failure the cached data and the table already drawn are left as they
                        // were.
                        ToastUtils.showToast(errno);
                        hideProgress();
                    }
                });
    }

    /**
     * Menu item ids encode the sort key: 0 for server order, each lesson's id for that lesson, and
     * -1 for total score. The order argument keeps items in list order; e.g. lessons with ids 7
     * and 9 give items 0, 7, 9, -1 at positions 0 to 3.
     */
    protected void resetMenu() {
        popupMenu = new PopupMenu(this, orderTv);
        popupMenu.getMenu().add(0, 0, 0, "按学号排序");
        for (int i = 0; i < resultLessonList.size(); i++) {
            String desc = String.format("按%s成绩从高到低", resultLessonList.get(i).getLessonName());
            popupMenu.getMenu().add(0, resultLessonList.get(i).getId(), i + 1, desc);
        }
        popupMenu.getMenu().add(0, -1, resultLessonList.size() + 1, "按总分从高到低");

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Unlike sort, this path always orders high to low and does not update curSortId,
                // so header highlighting stays as it was.
                final int lessonId = item.getItemId();
                if (lessonId == 0) {
                    resetScoreLayout(resultScores, resultLessonList);
                } else {
                    orderScores.clear();
                    orderScores.addAll(resultScores);
                    // Equal scores return 0, and Collections.sort is stable, so ties keep their
                    // server order.
                    Collections.sort(orderScores, new Comparator<StudentLessonScores>() {
                        @Override
                        public int compare(StudentLessonScores lhs, StudentLessonScores rhs) {
                            float lhsScore, rhsScore;
                            if (lessonId == -1) {
                                lhsScore = (float) lhs.getTotalScore();
                                rhsScore = (float) rhs.getTotalScore();
                            } else {
                                lhsScore = lhs.getLessonScore(lessonId);
                                rhsScore = rhs.getLessonScore(lessonId);
                            }
                            if (lhsScore == rhsScore) {
                                return 0;
                            }
                            if (lhsScore > rhsScore) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    });
                    resetScoreLayout(orderScores, resultLessonList);
                }

                // Returning false reports the click as not consumed.
                return false;
            }
        });
    }

    /**
     * Stores lessonId in curSortId before redrawing so the header loop highlights that column. Id
     * 0 redraws resultScores itself, where the isDescNo reversal can apply; other ids redraw
     * orderScores, which is never reversed.
     */
    private void sort(final int lessonId){
        curSortId = lessonId;
        if (lessonId == 0) {
            resetScoreLayout(resultScores, resultLessonList);
        } else {
            orderScores.clear();
            orderScores.addAll(resultScores);
            Collections.sort(orderScores, new Comparator<StudentLessonScores>() {
                @Override
                public int compare(StudentLessonScores lhs, StudentLessonScores rhs) {
                    float lhsScore, rhsScore;
                    // The total-score branch always orders high to low, whatever isDesc holds.
                    if (lessonId == -1) {
                        lhsScore = (float) lhs.getTotalScore();
                        rhsScore = (float) rhs.getTotalScore();
                        if (lhsScore == rhsScore) {
                            return 0;
                        }
                        if (lhsScore > rhsScore) {
                            return -1;
                        } else {
                            return 1;
                        }
                    } else {
                        lhsScore = lhs.getLessonScore(lessonId);
                        rhsScore = rhs.getLessonScore(lessonId);
                        // Worked example: scores 80, 95, 80 give 95, 80, 80 with isDesc false, and
                        // 80, 80, 95 with isDesc true; equal 80s keep their input order.
                        if(lhsScore == rhsScore){
                            return 0;
                        }else if(isDesc) {
                            if (lhsScore < rhsScore) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }else{
                            if (lhsScore > rhsScore) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    }
                }
            });
            resetScoreLayout(orderScores, resultLessonList);
        }
    }

    /**
     * Clears both containers first, so each call fully replaces the table. With an empty lessons
     * list it returns there and leaves the table blank, with no header row. Otherwise it builds
     * one header row, then one name cell and one score row per student.
     */
    protected void resetScoreLayout(List<StudentLessonScores> lessonScores, final List<ExamLesson> lessons) {

        this.scoreLayout.removeAllViews();
        this.llStudentName.removeAllViews();

        if (lessons.size() == 0) {
            return;
        }
        // Only the server order is reversed, and on a copy so resultScores keeps its order.
        final boolean reversed = isDescNo && lessonScores == resultScores;
        // The check compares references, so orderScores, passed from sort or the menu, is never
        // reversed even while isDescNo is true.
        if (reversed) {
            lessonScores = new ArrayList<>(lessonScores);
            Collections.reverse(lessonScores);
        }

        LinearLayout.LayoutParams scoreParam;
        LinearLayout rowLayout;
        // Rows are inflated without a parent, so their sizing comes from the LayoutParams given to
        // addView.
        rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_table_row_item, null);
        rowLayout.setBackgroundColor(getResources().getColor(color[1]));
        RelativeLayout nameLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_name_item, null);
        nameLayout.setBackgroundColor(getResources().getColor(color[1]));
        AutoFitTextView textTv = (AutoFitTextView) nameLayout.findViewById(R.id.name_tv);
        textTv.setText("学生");
        textTv.setTextColor(getResources().getColor(R.color._5d97ec));
        // This refetches from the server instead of redrawing cached data. The redraw in onSuccess
        // then applies the reversal, and resetMenu runs again.
        nameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDescNo = !isDescNo;
                requestDataList();
            }
        });
        LinearLayout.LayoutParams nameParam;
        // The name column is a fixed 115dp wide; each student name cell below uses the same width
        // so the column lines up.
        nameParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, 115), ViewGroup.LayoutParams.WRAP_CONTENT);
        llStudentName.addView(nameLayout, nameParam);

        for (int col = 0; col < lessons.size(); col++) {
            RelativeLayout scoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_name_item, null);
            final TextView scoreTv = (TextView) scoreLayout.findViewById(R.id.name_tv);
            ImageView ivSore = (ImageView) scoreLayout.findViewById(R.id.iv_sore);
            ivSore.setVisibility(View.VISIBLE);
            scoreTv.setTextColor(getResources().getColor(R.color._8d99a8));
            final ExamLesson examLesson = lessons.get(col);
            // The column whose id equals curSortId gets blue text and an up arrow when isDesc is
            // true, or a down arrow otherwise. Every other column is grey with the neutral sort
            // icon.
            if(examLesson.getId() == curSortId){
                if(isDesc){
                    ivSore.setImageResource(R.mipmap.score_order_up);
                }else{
                    ivSore.setImageResource(R.mipmap.score_order_down);
                }
                scoreTv.setTextColor(getResources().getColor(R.color._5d97ec));
            }else{
                scoreTv.setTextColor(getResources().getColor(R.color._8d99a8));
                ivSore.setImageResource(R.mipmap.score_order);
            }
            scoreTv.setText(examLesson.getLessonName());
            // Width in dp is (name length − 2) × 10 + 60. For example, a 2-character name gives
            // 60, a 3-character name gives 70 and a 1-character name gives 50. Score cells use the
            // same formula so columns align.
            int length = (examLesson.getLessonName().length() - 2) * 10 + 60;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, length), ViewGroup.LayoutParams.WRAP_CONTENT);
            scoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already sorted column flips the direction; tapping a different
                    // one starts at high to low.
                    if(examLesson.getId() == curSortId){
                        isDesc = !isDesc;
                    }else{
                        isDesc = false;
                    }
                    sort(examLesson.getId());
                }
            });
            rowLayout.addView(scoreLayout, param);

        }
        this.scoreLayout.addView(rowLayout);

        for (int row = 0; row < lessonScores.size(); row++) {
            final StudentLessonScores lessonScore = lessonScores.get(row);
            rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_table_row_item, null);
            // Each row's background alternates between the two colors by row index.
            rowLayout.setBackgroundColor(getResources().getColor(color[row % 2]));

            nameLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_name_item, null);
            nameLayout.setBackgroundColor(getResources().getColor(color[row % 2]));
            textTv = (AutoFitTextView) nameLayout.findViewById(R.id.name_tv);
            textTv.setTextColor(getResources().getColor(R.color._0a1a4e));
            // Reversed rows are numbered size − row, so each student keeps the number of its
            // server position; three students show 3, 2, 1. Otherwise the number is row + 1, which
            // after a sort is the rank.
            if(reversed){
                textTv.setText(String.format("%d  %s",lessonScores.size() - row, lessonScore.getStuName()));
            }else{
                textTv.setText(String.format("%d  %s",row + 1, lessonScore.getStuName()));
            }
            // Tapping a name opens StudentExamDetailActivity with that student's id and name as
            // extras.
            nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExamAllLessonDetailActivity.this, StudentExamDetailActivity.class);
                    intent.putExtra("STUDENT_ID", lessonScore.getStuId());
                    intent.putExtra("STUDENT_NAME", lessonScore.getStuName());
                    startActivity(intent);
                }
            });

            nameParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, 115), ViewGroup.LayoutParams.WRAP_CONTENT);

            llStudentName.addView(nameLayout, nameParam);

            for (int col = 0; col < lessons.size(); col++) {
                RelativeLayout scoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_score_item, null);
                TextView scoreTv = (TextView) scoreLayout.findViewById(R.id.score_tv);
                scoreTv.setTextColor(getResources().getColor(R.color._0a1a4e));
                TextPaint paint = scoreTv.getPaint();
                paint.setFakeBoldText(true);
                // The score is looked up by lesson id. A missing entry or -1 shows 缺考; the null
                // check runs first, so the comparison with -1 never unboxes null.
                Float score = lessonScore.getLessonScoreMap().get(lessons.get(col).getId());
                if (score == null || score == -1) {
                    scoreTv.setText("缺考");
                } else {
                    // "###.#" keeps at most one decimal and drops a trailing zero. For example,
                    // 87.0 becomes "87" and 87.56 becomes "87.6".
                    DecimalFormat df = new DecimalFormat("###.#");
                    scoreTv.setText(df.format(score));
                }
                int length = (lessons.get(col).getLessonName().length() - 2) * 10 + 60;
                scoreParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, length), ViewGroup.LayoutParams.WRAP_CONTENT);

                rowLayout.addView(scoreLayout, scoreParam);
            }
            this.scoreLayout.addView(rowLayout);
        }
    }

    /**
     * Appends three rows to scoreLayout: average, excellent rate and pass rate. It returns without
     * change if any of the three results is null. The label cell sits inside each row rather than
     * in llStudentName, and a missing or -1 value leaves its cell blank.
     */
    protected void addSummaryInfo() {
        if (resultAverage == null || resultExcellentRate == null || resultPassRate == null) {
            return;
        }

        LinearLayout.LayoutParams scoreParam;
        LinearLayout rowLayout;

        rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_table_row_item, null);
        RelativeLayout nameLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_name_item, null);
        AutoFitTextView nameTv = (AutoFitTextView) nameLayout.findViewById(R.id.name_tv);
        nameTv.setText("平均分");
        LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, 115), ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayout.addView(nameLayout, nameParam);
        // Columns follow resultLessonList with the same width formula as the score grid, so the
        // cells line up under the lesson headers.
        for (ExamLesson lesson : resultLessonList) {
            RelativeLayout scoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_score_item, null);
            TextView scoreTv = (TextView) scoreLayout.findViewById(R.id.score_tv);
            Float score = resultAverage.getLessonsValueMap().get(lesson.getId());
            if (score != null && score != -1) {
                DecimalFormat df = new DecimalFormat("###.#");
                scoreTv.setText(df.format(score));
            }
            int length = (lesson.getLessonName().length() - 2) * 10 + 60;
            scoreParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, length), ViewGroup.LayoutParams.WRAP_CONTENT);

            rowLayout.addView(scoreLayout, scoreParam);
        }
        rowLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
        this.scoreLayout.addView(rowLayout);

        rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_table_row_item, null);
        nameLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_name_item, null);
        nameTv = (AutoFitTextView) nameLayout.findViewById(R.id.name_tv);
        nameTv.setText("优秀率");
        nameParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, 115), ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayout.addView(nameLayout, nameParam);
        for (ExamLesson lesson : resultLessonList) {
            RelativeLayout scoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_score_item, null);
            TextView scoreTv = (TextView) scoreLayout.findViewById(R.id.score_tv);
            Float score = resultExcellentRate.getLessonsValueMap().get(lesson.getId());
            if (score != null && score != -1) {
                DecimalFormat df = new DecimalFormat("###.#");
                // Rates are formatted as given and suffixed with "%"; for example, 66.67 shows as
                // "66.7%".
                scoreTv.setText(df.format(score) + "%");
            }
            int length = (lesson.getLessonName().length() - 2) * 10 + 60;
            scoreParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, length), ViewGroup.LayoutParams.WRAP_CONTENT);

            rowLayout.addView(scoreLayout, scoreParam);
        }
        rowLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
        this.scoreLayout.addView(rowLayout);

        rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_table_row_item, null);
        nameLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_name_item, null);
        nameTv = (AutoFitTextView) nameLayout.findViewById(R.id.name_tv);
        nameTv.setText("及格率");
        nameParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, 115), ViewGroup.LayoutParams.WRAP_CONTENT);

        rowLayout.addView(nameLayout, nameParam);
        for (ExamLesson lesson : resultLessonList) {
            RelativeLayout scoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_score_item, null);
            TextView scoreTv = (TextView) scoreLayout.findViewById(R.id.score_tv);
            Float score = resultPassRate.getLessonsValueMap().get(lesson.getId());
            if (score != null && score != -1) {
                DecimalFormat df = new DecimalFormat("###.#");
                scoreTv.setText(df.format(score) + "%");
            }
            int length = (lesson.getLessonName().length() - 2) * 10 + 60;
            scoreParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, length), ViewGroup.LayoutParams.WRAP_CONTENT);

            rowLayout.addView(scoreLayout, scoreParam);

        }

        rowLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
        this.scoreLayout.addView(rowLayout);

    }
}
