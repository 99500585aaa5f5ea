/*
 * Lets the user pick a year, class and lesson from popup menus and shows the matching exam summary
 * list. The choices cascade: picking a year selects that year's first class, picking a class
 * selects its first lesson, and picking a lesson calls requestSummaryList. That call fetches
 * either a per-lesson list, shown by ExamSingleLessonSummaryListAdapter, or an all-lessons list,
 * shown by ExamAllLessonSummaryListAdapter, depending on whether the lesson menu's extra last
 * entry was chosen. A sequence counter lets only the newest response replace the RecyclerView's
 * adapter, and the nav action opens SingleLessonAllExamDetailActivity for the current selection.
 */
package com.welrora.app.ui.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.exam.IExamManager;
import com.welrora.app.logic.exam.model.ExamAllLessonsSummary;
import com.welrora.app.logic.exam.model.ExamSingleLessonSummary;
import com.welrora.app.logic.teacher.model.Lesson;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class ExamSummaryListActivity extends BaseActivity {

    RecyclerView recyclerView;

    TextView tvAction;
    private LinearLayout yearLayout;
    private TextView yearTv;
    private LinearLayout classLayout;
    private TextView classTv;
    private LinearLayout lessonLayout;
    private TextView lessonTv;

    /**
     * Holds the current selection, seeded from the launching intent and changed only through the
     * onChoose methods. The menus are rebuilt from it on every tap.
     */
    int chooseYear = 0;
    String chooseClassName = "";
    String chooseLessonName = "";
    // Incremented on every summary request; only the latest request's response is shown.
    private int summaryRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the views are set up because the text fields and the action's
        // visibility below are filled from the chosen values.
        initIntent();
        setContentView(R.layout.activity_exam_summary_list);
        ((TextView) findViewById(R.id.tv_nav_title)).setText("班级成绩");
        tvAction = (TextView) findViewById(R.id.tv_nav_action);
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText("单科所有考试成绩");
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goClassLessonAllExams();
            }
        });
        // This must come after the lookup of tvAction, which it changes.
        resetShowSingleLessonTitle();
        yearLayout = (LinearLayout) findViewById(R.id.ll_term);
        classLayout = (LinearLayout) findViewById(R.id.ll_class);
        lessonLayout = (LinearLayout) findViewById(R.id.ll_subject);
        yearTv = (TextView) findViewById(R.id.tv_term);
        classTv = (TextView) findViewById(R.id.tv_class);
        lessonTv = (TextView) findViewById(R.id.tv_subject);
        yearTv.setText(chooseYear != 0 ? String.valueOf(chooseYear) : "");
        classTv.setText(chooseClassName);
        lessonTv.setText(chooseLessonName);
        initMenuClick();
        recyclerView = (RecyclerView) findViewById(R.id.exam_summary_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestSummaryList();
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    protected void initIntent() {
        if (getIntent() != null) {
            // A missing year extra leaves 0, which the year field shows as empty text.
            chooseYear = getIntent().getIntExtra("TEACH_YEAR", 0);
            chooseClassName = getIntent().getStringExtra("CLASS_NAME");
            chooseLessonName = getIntent().getStringExtra("LESSON_NAME");
        }
    }

    protected void resetShowSingleLessonTitle() {
        // The action passes a single lesson name on, so it is hidden while the all-lessons entry
        // is selected.
        tvAction.setVisibility(chooseLessonName.equals("各科")?View.GONE:View.VISIBLE);
    }

    protected void initMenuClick() {
        yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ExamSummaryListActivity.this, yearLayout);
                // The menu is rebuilt from the manager on every tap. Its item titles are the years
                // as text, which the click handler parses back to an int.
                List<Integer> years = LogicService.teacherManager().loadTeachYearList();
                for (int year : years) {
                    popupMenu.getMenu().add(String.valueOf(year));
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        String yearStr = menuItem.getTitle().toString();
                        int chooseYear = Integer.valueOf(yearStr);
                        onChooseYear(chooseYear);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ExamSummaryListActivity.this, classLayout);
                // Only the classes of the currently chosen year are listed.
                List<String> classNames = LogicService.teacherManager().loadTeachClassNameList(chooseYear);
                for (String className : classNames) {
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
        lessonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(ExamSummaryListActivity.this, lessonLayout);
                List<Lesson> lessons = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
                for (Lesson lesson : lessons) {
                    popupMenu.getMenu().add(lesson.getLessonName());
                }
                // This fixed extra entry, added after all the lessons, selects the summary across
                // all lessons; requestSummaryList and resetShowSingleLessonTitle compare against
                // the same text.
                popupMenu.getMenu().add("各科");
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
     * Changing the year cascades to the first class and then to its first lesson, which issues a
     * request. If the year has no classes, the class, the lesson and the list keep their old
     * values.
     */
    protected void onChooseYear(int year) {
        chooseYear = year;
        yearTv.setText(chooseYear != 0 ? String.valueOf(chooseYear) : "");
        List<String> classNames = LogicService.teacherManager().loadTeachClassNameList(chooseYear);
        if (classNames.size() > 0) {
            onChooseClass(classNames.get(0));
        }
    }

    protected void onChooseClass(String className) {
        chooseClassName = className;
        classTv.setText(chooseClassName);
        // In the same way, the cascade stops at the class when it has no lessons, and no request
        // is made.
        List<Lesson> lessons = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
        if (lessons.size() > 0) {
            Lesson lesson = lessons.get(0);
            onChooseLesson(lesson.getLessonName());
        }
    }

    protected void onChooseLesson(String lessonName) {
        chooseLessonName = lessonName;
        lessonTv.setText(chooseLessonName);
        resetShowSingleLessonTitle();
        requestSummaryList();
    }

    protected void requestSummaryList() {
        if (chooseLessonName.equals("各科")) {
            requestExamAllLessonSummaryList();
        } else {
            requestExamSingleLessonSummaryList();
        }
    }

    /**
     * If no lesson matches the current year, class and lesson names, nothing is requested and the
     * list keeps showing the previous result.
     */
    protected void requestExamSingleLessonSummaryList() {
        Lesson lesson = LogicService.teacherManager().loadLesson(chooseYear, chooseClassName, chooseLessonName);
        if (lesson != null) {
            // Taking a new sequence number makes every earlier request stale. If the user picks
            // lesson A and then lesson B, and A's response arrives last, its seq 1 no longer
            // equals summaryRequestSeq 2, so it is dropped.
            final int requestSeq = ++summaryRequestSeq;
            // The names are copied at request time, so the adapter is labelled with the selection
            // the data was requested for.
            final String requestClassName = chooseClassName;
            final String requestLessonName = chooseLessonName;
            LogicService.examManager().requestExamSingleLessonSummaryList(lesson.getClassId(), lesson.getLessonId(),
                    new IExamManager.ExamSingleLessonSummaryListCallback() {
                        @Override
                        public void onSuccess(List<ExamSingleLessonSummary> summaryList) {
                            if (requestSeq != summaryRequestSeq) return;
                            // Each response gets a fresh adapter that replaces the old one, so no
                            // change notification is needed.
                            ExamSingleLessonSummaryListAdapter adapter = new ExamSingleLessonSummaryListAdapter();
                            adapter.setData(summaryList);
                            adapter.setClassName(requestClassName);
                            adapter.setLessonName(requestLessonName);
                            recyclerView.setAdapter(adapter);
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            // Failures are shown even for stale requests, because the sequence
                            // check guards only the success path.
                            ToastUtils.showToast(errMsg);
                        }
                    });
        }
    }

    protected void requestExamAllLessonSummaryList() {
        List<Lesson> lessons = LogicService.teacherManager()
                .loadTeachLessonList(chooseYear, chooseClassName);
        // Only the class id of the first lesson listed for the year and class is sent, and with no
        // lessons there is nothing to request.
        if (lessons.size() == 0) return;
        Lesson lesson = lessons.get(0);
        final int requestSeq = ++summaryRequestSeq;
        LogicService.examManager()
                .requestExamAllLessonSummaryList(lesson.getClassId(), new IExamManager.ExamAllLessonSummaryListCallback() {
                    @Override
                    public void onSuccess(List<ExamAllLessonsSummary> summaryList) {
                        if (requestSeq != summaryRequestSeq) return;
                        ExamAllLessonSummaryListAdapter adapter = new ExamAllLessonSummaryListAdapter();
                        adapter.setData(summaryList);
                        // Unlike the single-lesson path, this one reads the class name from the
                        // on-screen field when the response arrives.
                        adapter.setClassName(classTv.getText().toString());
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                });
    }

    protected void goClassLessonAllExams() {
        // The year, class and lesson name are passed under the same keys that initIntent reads.
        Intent intent = new Intent(this, SingleLessonAllExamDetailActivity.class);
        intent.putExtra("TEACH_YEAR", chooseYear);
        intent.putExtra("CLASS_NAME", chooseClassName);
        intent.putExtra("LESSON_NAME", chooseLessonName);
        startActivity(intent);
    }
}
