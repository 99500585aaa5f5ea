/*
 * Shows a table of one class's scores in one lesson across every exam. The year, class and lesson
 * are first taken from the launching intent and can then be changed through three popup menus. The
 * three choose fields hold the current selection. Each menu pick runs a cascade: a new year
 * selects its first class, a new class selects its first lesson, and a new lesson triggers the
 * score request. The request resolves the selection to a Lesson through the teacher manager and
 * passes its class and lesson ids to the exam manager, whose success callback rebuilds the table
 * with one row per student and one column per exam.
 */
package com.welrora.app.ui.exam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.exam.IExamManager;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScores;
import com.welrora.app.logic.teacher.model.Lesson;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.components.autofittext.AutoFitTextView;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SingleLessonAllExamDetailActivity extends BaseActivity {

    /**
     * Tapping each of these three containers opens the year, class or lesson menu anchored to it.
     */
    private LinearLayout yearLayout;
    private LinearLayout classLayout;
    private LinearLayout lessonLayout;

    private TextView yearTv;
    private TextView classTv;
    private TextView lessonTv;
    /**
     * Table container, cleared and refilled on each successful request.
     */
    LinearLayout scoreLayout;


    /**
     * Current selection, read by the menus to list choices and by the score request; initIntent
     * overwrites these defaults before any label shows them.
     */
    int chooseYear = 0;
    String chooseClassName = "";
    String chooseLessonName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the labels below are filled, since they display the selection it loads.
        initIntent();
        setContentView(R.layout.activity_single_lesson_all_exam_detail);
        TextView navTitleTv = (TextView) findViewById(R.id.tv_nav_title);
        navTitleTv.setText("单科所有考试成绩");
        yearLayout = (LinearLayout) findViewById(R.id.ll_term);
        classLayout = (LinearLayout) findViewById(R.id.ll_class);
        lessonLayout = (LinearLayout) findViewById(R.id.ll_subject);

        yearTv = (TextView) findViewById(R.id.tv_term);
        classTv = (TextView) findViewById(R.id.tv_class);
        lessonTv = (TextView) findViewById(R.id.tv_subject);
        yearTv.setText(String.valueOf(chooseYear));
        classTv.setText(chooseClassName);
        lessonTv.setText(chooseLessonName);
        initMenuClick();
        // Must be found before the request below, whose callback writes into it.
        scoreLayout = (LinearLayout) findViewById(R.id.class_score_layout);
        requestClassLessonAllExamScores();
    }

    /**
     * 拉取班级所有考试的成绩记录
     */
    protected void requestClassLessonAllExamScores() {
        // When no lesson matches the current year, class and lesson names, nothing is requested
        // and the table keeps whatever it showed before.
        Lesson lesson = LogicService.teacherManager().loadLesson(chooseYear, chooseClassName, chooseLessonName);
        if(lesson != null) {
            LogicService.examManager().requestSingleLessonAllExamDetail(lesson.getClassId(), lesson.getLessonId(),
                    new IExamManager.SingleLessonAllExamDetailCallback() {
                        @Override
                        public void onSuccess(List<ExamScores> studentExamScores, List<Exam> examList) {
                            // Success rebuilds the whole table; failure only shows the message and
                            // leaves the table as it was.
                            resetScoreLayout(studentExamScores, examList);
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            ToastUtils.showToast(errMsg);
                        }
                    });
        }
    }

    /**
     * 重置成绩表格, 每行一个学生, 每列一次考试
     */
    protected void resetScoreLayout(List<ExamScores> studentExamScores, List<Exam> examList) {
        // Clearing first makes each call replace the table rather than append to it; with no exams
        // the table stays empty even when students were returned.
        scoreLayout.removeAllViews();

        if (examList.size() == 0) {
            return;
        }

        // 考试名称所在的行
        LinearLayout headRowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_table_row_item, null);
        RelativeLayout headNameLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_name_item, null);
        ((AutoFitTextView) headNameLayout.findViewById(R.id.name_tv)).setText("学生");
        // The name column is 115 dp both here and in every student row, so the score cells line up
        // under the headers.
        LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, 115), ViewGroup.LayoutParams.WRAP_CONTENT);
        headRowLayout.addView(headNameLayout, nameParam);
        for(int j = 0; j < examList.size(); j++) {
            RelativeLayout headScoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_score_item, null);
            TextView scoreTv = (TextView) headScoreLayout.findViewById(R.id.score_tv);
            scoreTv.setText(examList.get(j).getExamName());
            // Width grows 10 dp for each character of the exam name beyond two: a 4-character name
            // gives (4 - 2) * 10 + 60 = 80 dp and a 2-character name gives 60 dp. Student rows
            // repeat this formula so that each score sits under its header.
            int width = (examList.get(j).getExamName().length() - 2) * 10 + 60;
            LinearLayout.LayoutParams scoreParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, width), ViewGroup.LayoutParams.WRAP_CONTENT);
            headRowLayout.addView(headScoreLayout, scoreParam);
        }
        scoreLayout.addView(headRowLayout);

        // The header row is not counted in i, so the first student (i = 0) gets the background and
        // the students alternate from there.
        for(int i = 0; i < studentExamScores.size(); i ++) {
            ExamScores examScore = studentExamScores.get(i);
            LinearLayout rowLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.view_table_row_item, null);
            // 偶数行设置背景色
            if((i%2)==0){
                rowLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
            }

            RelativeLayout nameLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_name_item, null);
            AutoFitTextView nameTv = (AutoFitTextView) nameLayout.findViewById(R.id.name_tv);
            // Student number, two spaces, then the student name.
            nameTv.setText(String.format("%d  %s", examScore.getStudentSn(), examScore.getStuName()));
            nameParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, 115), ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLayout.addView(nameLayout, nameParam);

            // Cells are added in examList order, the same order as the header columns.
            for(final Exam exam : examList) {
                // This local shadows the scoreLayout field only inside this loop; after the loop,
                // the field (the table container) receives the row.
                RelativeLayout scoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_table_score_item, null);
                TextView scoreTv = (TextView) scoreLayout.findViewById(R.id.score_tv);
                        // Looks up this student's score by exam id; a missing entry or a stored -1
                        // leaves the cell empty, but the cell is still added to keep the columns
                        // aligned.
                        Float score = examScore.getExamScoreMap().get(exam.getExamId());
                        if (score != null && score != -1) {
                            // Keeps at most one decimal and drops a trailing zero: 92.0 shows as
                            // "92" and 87.5 as "87.5".
                            DecimalFormat df = new DecimalFormat("###.#");
                            scoreTv.setText(df.format(score));
                        }
                        int width = (exam.getExamName().length() - 2) * 10 + 60;
                        LinearLayout.LayoutParams scoreParam = new LinearLayout.LayoutParams(SystemInfoUtils.dip2px(this, width), ViewGroup.LayoutParams.WRAP_CONTENT);
                        rowLayout.addView(scoreLayout, scoreParam);

            }

            scoreLayout.addView(rowLayout);
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    /**
     * A missing year extra becomes 0, while missing name extras come back from getStringExtra as
     * null.
     */
    protected void initIntent() {
        if (getIntent() != null) {
            chooseYear = getIntent().getIntExtra("TEACH_YEAR", 0);
            chooseClassName = getIntent().getStringExtra("CLASS_NAME");
            chooseLessonName = getIntent().getStringExtra("LESSON_NAME");
        }
    }

    protected void initMenuClick() {
        // 选择年份
        yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are rebuilt from the teacher manager's year list on every tap.
                PopupMenu popupMenu = new PopupMenu(SingleLessonAllExamDetailActivity.this, yearLayout);
                List<Integer> years = LogicService.teacherManager().loadTeachYearList();
                for (int year : years) {
                    popupMenu.getMenu().add(String.valueOf(year));
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        String yearStr = menuItem.getTitle().toString();
                        // The title was written with String.valueOf above, so parsing it back
                        // gives the same year. This local shadows the field, which onChooseYear
                        // then sets.
                        int chooseYear = Integer.valueOf(yearStr);
                        onChooseYear(chooseYear);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // 选班级
        classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(SingleLessonAllExamDetailActivity.this, classLayout);
                // Class names are loaded for the year that is selected at the moment of the tap.
                List<String> classNames = LogicService.teacherManager().loadTeachClassNameList(chooseYear);
                for(String className : classNames) {
                    popupMenu.getMenu().add(className);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        String chooseClassName = menuItem.getTitle().toString();
                        onChooseClass(chooseClassName);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // 选科目
        lessonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(SingleLessonAllExamDetailActivity.this, lessonLayout);
                // Lessons depend on both the year and the class selected at tap time; the items
                // show lesson names, and the pick is passed on by name.
                List<Lesson> lessons = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
                for(Lesson lesson : lessons) {
                    popupMenu.getMenu().add(lesson.getLessonName());
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        String chooseLessonName = menuItem.getTitle().toString();
                        onChooseLesson(chooseLessonName);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * If the year has no classes, the class and lesson fields and labels keep their previous
     * values and no request is made.
     */
    protected void onChooseYear(int year) {
        chooseYear = year;
        // A year of 0 shows as an empty label rather than "0".
        yearTv.setText(chooseYear != 0 ? String.valueOf(chooseYear) : "");
        List<String> classNames = LogicService.teacherManager().loadTeachClassNameList(chooseYear);
        if(classNames.size() > 0) {
            onChooseClass(classNames.get(0));
        }
    }

    /**
     * Picks the first lesson of this class for the current year, which triggers the request; if
     * there are no lessons, the previous lesson stays and nothing is reloaded.
     */
    protected void onChooseClass(String className) {
        chooseClassName = className;
        classTv.setText(chooseClassName);
        List<Lesson> lessons = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
        if(lessons.size() > 0) {
            Lesson lesson = lessons.get(0);
            onChooseLesson(lesson.getLessonName());
        }
    }

    /**
     * End of every cascade: stores the lesson, then refetches scores for the full year, class and
     * lesson selection.
     */
    protected void onChooseLesson(String lessonName) {
        chooseLessonName = lessonName;
        lessonTv.setText(chooseLessonName);
        requestClassLessonAllExamScores();
    }
}
