/*
 * Shows a student's scores in two modes chosen by isSingleExam: one exam with a row per lesson, or
 * one lesson with a row per exam of a year. Requests chain together: the exam and lesson list
 * requests end in resetMenu, which picks the first year; onChooseYear picks the first exam or
 * lesson of that year; onChooseExam or onChooseLesson stores it and calls requestScores, which
 * loads rows into ScoreAdapter. The two popup menus enter that chain at the year or the
 * exam/lesson step. emptyTypeIv, bound in onCreateView and cleared in onDestroyView, signals
 * whether views exist.
 */
package com.welrora.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.logic.student.StudentLesson;
import com.welrora.app.ui.ScoreRadarActivity;
import com.welrora.app.ui.exam.AllReportDetailActivity;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class ScoreFragment extends Fragment {

    private LinearLayout yearLayout;
    private LinearLayout secendLayout;
    private ImageView ivRadar;
    private TextView yearTv;
    private TextView secendTv;

    @Bind(R.id.empty_type_iv)
    ImageView emptyTypeIv;

    RecyclerView recyclerView;
    ScoreAdapter adapter;

    /**
     * Read once when the fragment is constructed, so every request made by this instance uses the
     * same student.
     */
    int studentId = LogicService.accountManager().loadCurrentStudentId();

    /**
     * 0 means no year chosen yet; onChooseYear then shows an empty year label.
     */
    int chooseYear = 0;
    int chooseExamId = 0;
    /**
     * -1 is the all-lessons entry added to the lesson menu, which requestScores turns into opening
     * the full report.
     */
    int chooseLessonId = 0;

    String chooseExamName;
    String chooseLessonName;

    /**
     * Starts in exam mode; switchMode toggles it and resetMenu then reselects the first year for
     * the new mode.
     */
    boolean isSingleExam = true;

    /**
     * Ranking flag of the first row of the last exam-mode result; 1 shows the radar button and 0
     * hides it. switchMode reuses this value when returning to exam mode.
     */
    int is_rank = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both requests finish in resetMenu, which returns early if the view does not exist yet;
        // the lesson request repeated in onResume runs resetMenu again once the view is there.
        requestExamData();
        requestLessonData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score, container, false);

        yearLayout = (LinearLayout) view.findViewById(R.id.ll_term);
        secendLayout = (LinearLayout) view.findViewById(R.id.ll_subject);
        yearTv = (TextView) view.findViewById(R.id.tv_term);
        secendTv = (TextView) view.findViewById(R.id.tv_subject);

        ivRadar = (ImageView) view.findViewById(R.id.iv_radar);
        // Stays hidden until an exam-mode result with ranking flag 1 arrives.
        ivRadar.setVisibility(View.INVISIBLE);
        ivRadar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goScoreCompare();
            }
        });

        // Needs yearLayout and secendLayout, so it must run after their lookups above.
        initMenuClick();

        recyclerView = (RecyclerView) view.findViewById(R.id.exam_summary_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ScoreAdapter();
        recyclerView.setAdapter(adapter);

        // Binds emptyTypeIv; only after this do resetMenu and the score callbacks stop returning
        // early.
        ButterKnife.bind(this, view);
        emptyTypeIv.setVisibility(View.GONE);


        return view;
    }

    /**
     * May be called before the view exists, hence the null check on ivRadar; resetMenu likewise
     * does nothing until emptyTypeIv is bound.
     */
    public void switchMode() {
        isSingleExam = !isSingleExam;

        if (ivRadar != null) {
            if (isSingleExam) {
                if (is_rank == 0) {
                    ivRadar.setVisibility(View.GONE);
                } else if (is_rank == 1) {
                    ivRadar.setVisibility(View.VISIBLE);
                }
            } else {
                ivRadar.setVisibility(View.GONE);
            }
        }

        resetMenu();
    }

    public boolean isSingleExam() {
        return isSingleExam;
    }

    /**
     * Passes the selected year and exam id to the radar screen.
     */
    protected void goScoreCompare() {

        Intent intent = new Intent();
        intent.setClass(getContext(), ScoreRadarActivity.class);

        intent.putExtra("TEACH_YEAR", chooseYear);
        intent.putExtra("EXAM_ID", chooseExamId);

        getActivity().startActivity(intent);
    }

    protected void requestLessonData() {
        LogicService.studentManager().requestStudentLessonList(studentId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                resetMenu();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void requestExamData() {
        LogicService.studentManager().requestStudentExamList(studentId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                resetMenu();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Exam mode loads one exam's detail and updates the radar button from the first row's ranking
     * flag; lesson mode loads one lesson for the selected year. Both callbacks return early when
     * emptyTypeIv is null, because the result can arrive after onDestroyView has cleared the
     * binding, and both show the empty image for an empty list.
     */
    protected void requestScores() {
        if (isSingleExam) {
            LogicService.studentManager().requestStudentSingleExamDetail(studentId, chooseExamId, new IStudentManager.StudentSingleExamDetailCallback() {
                @Override
                public void onSuccess(List<ExamScoreDetail> scoreDetailList) {
                    if (emptyTypeIv == null) {
                        return;
                    }

                    adapter.setData(isSingleExam, scoreDetailList);
                    adapter.notifyDataSetChanged();

                    if (scoreDetailList.isEmpty()) {
                        emptyTypeIv.setVisibility(View.VISIBLE);
                        emptyTypeIv.setImageResource(R.mipmap.ic_grade_empty);
                    } else {
                        emptyTypeIv.setVisibility(View.GONE);
                        // Only the first row's flag is read to decide the radar button.
                        is_rank = scoreDetailList.get(0).getIs_ranking();
                        if (is_rank == 0) {
                            ivRadar.setVisibility(View.INVISIBLE);
                        } else if (is_rank == 1) {
                            ivRadar.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    ToastUtils.showToast(errMsg);
                }
            });
        } else {
            // Any id other than -1 loads that lesson's rows for the chosen year.
            if (chooseLessonId != -1) {
                LogicService.studentManager().requestStudentSingleLessonDetail(studentId, chooseYear, chooseLessonId, new IStudentManager.StudentSingleLessonDetailCallback() {
                    @Override
                    public void onSuccess(List<ExamScoreDetail> scoreDetailList) {
                        if (emptyTypeIv == null) {
                            return;
                        }
                        adapter.setData(isSingleExam, scoreDetailList);
                        adapter.notifyDataSetChanged();

                        if (scoreDetailList.isEmpty()) {
                            emptyTypeIv.setVisibility(View.VISIBLE);
                            emptyTypeIv.setImageResource(R.mipmap.ic_grade_empty);
                        } else {
                            emptyTypeIv.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        ToastUtils.showToast(errMsg);
                    }
                });
            } else {
                // the "all lessons" entry opens the full report instead
                Intent intent = new Intent(getActivity(), AllReportDetailActivity.class);

                intent.putExtra("STUDENT_ID", studentId);
                intent.putExtra("GRADE_YEAR", chooseYear);

                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Selects the first year the manager returns for the current mode, which cascades to the first
     * exam or lesson and a score request. With no years it shows the empty image and leaves the
     * current rows untouched. Returns early when emptyTypeIv is null, that is, before the view is
     * bound or after onDestroyView.
     */
    protected void resetMenu() {
        if (emptyTypeIv == null) {
            return;
        }
        if (isSingleExam) {
            List<Integer> years = LogicService.studentManager().loadStudentExamYears(studentId);
            if (years.size() > 0) {
                emptyTypeIv.setVisibility(View.GONE);
                onChooseYear(years.get(0));
            } else {
                emptyTypeIv.setVisibility(View.VISIBLE);
                emptyTypeIv.setImageResource(R.mipmap.ic_grade_empty);
            }

        } else {
            List<Integer> years = LogicService.studentManager().loadStudentLessonYears(studentId);
            if (years.size() > 0) {
                emptyTypeIv.setVisibility(View.GONE);
                onChooseYear(years.get(0));
            } else {
                emptyTypeIv.setVisibility(View.VISIBLE);
                emptyTypeIv.setImageResource(R.mipmap.ic_grade_empty);
            }
        }
    }

    /**
     * Each popup menu is rebuilt from the manager's load methods on every click, so it reflects
     * the current mode and the chosen year.
     */
    protected void initMenuClick() {
        yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getActivity(), yearLayout);

                List<Integer> years;
                if (isSingleExam) {
                    years = LogicService.studentManager().loadStudentExamYears(studentId);
                } else {
                    years = LogicService.studentManager().loadStudentLessonYears(studentId);
                }


                // Item titles are the years as text; the click handler parses the title back to an
                // int, so titles must stay plain integers.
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

        secendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PopupMenu popupMenu = new PopupMenu(getActivity(), secendLayout);
                // Menu items carry their exam or lesson id in an Intent extra, since the item
                // otherwise holds only a title; the click handler reads it back with 0 as default.
                if (isSingleExam) {
                    List<Exam> exams = LogicService.studentManager().loadStudentExamList(studentId, chooseYear);
                    for (Exam exam : exams) {
                        MenuItem item = popupMenu.getMenu().add(exam.getExamName());
                        Intent intent = new Intent();
                        intent.putExtra("EXAM_ID", exam.getExamId());
                        item.setIntent(intent);
                    }

                } else {
                    List<StudentLesson> lessons = LogicService.studentManager().loadStudentLessonList(studentId, chooseYear);
                    // Adds the all-lessons entry after the real lessons, with id -1 and the class
                    // and year of the first lesson, into the list returned by the manager.
                    if (lessons != null && lessons.size() > 0) {
                        StudentLesson lastItem = new StudentLesson();
                        lastItem.setLessonId(-1);
                        lastItem.setClassId(lessons.get(0).getClassId());
                        lastItem.setYear(lessons.get(0).getYear());
                        lastItem.setLessonName("各科");
                        lessons.add(lessons.size(), lastItem);
                    }
                    for (StudentLesson les : lessons) {
                        MenuItem item = popupMenu.getMenu().add(les.getLessonName());
                        Intent intent = new Intent();
                        intent.putExtra("LESSON_ID", les.getLessonId());
                        item.setIntent(intent);
                    }
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        String name = menuItem.getTitle().toString();
                        // Only items built above carry an Intent, so an item without one is
                        // ignored.
                        if (menuItem.getIntent() != null) {
                            if (isSingleExam) {
                                onChooseExam(menuItem.getIntent().getIntExtra("EXAM_ID", 0), name);
                            } else {
                                onChooseLesson(menuItem.getIntent().getIntExtra("LESSON_ID", 0), name);
                            }
                        }
                        return true;
                    }
                });

                popupMenu.show();
            }
        });
    }

    /**
     * Selects the first exam or lesson of the year; if the year has none, nothing is requested and
     * the previous rows stay on screen.
     */
    protected void onChooseYear(int year) {
        chooseYear = year;

        yearTv.setText(chooseYear != 0 ? String.valueOf(chooseYear) : "");

        if (isSingleExam) {
            List<Exam> examList = LogicService.studentManager().loadStudentExamList(studentId, chooseYear);
            if (examList.size() > 0) {
                onChooseExam(examList.get(0).getExamId(), examList.get(0).getExamName());
            }
        } else {
            List<StudentLesson> lessonList = LogicService.studentManager().loadStudentLessonList(studentId, chooseYear);
            if (lessonList.size() > 0) {
                onChooseLesson(lessonList.get(0).getLessonId(), lessonList.get(0).getLessonName());
            }

        }
    }

    /**
     * The label is updated before the request, so the title shows the new exam even if the request
     * fails.
     */
    protected void onChooseExam(int examId, String examName) {
        chooseExamId = examId;
        chooseExamName = examName;
        secendTv.setText(chooseExamName);

        requestScores();
    }

    protected void onChooseLesson(int lessonId, String lessonName) {

        chooseLessonId = lessonId;

        chooseLessonName = lessonName;
        secendTv.setText(chooseLessonName);

        requestScores();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears emptyTypeIv, which the async callbacks and resetMenu check before touching views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the lesson list on each resume; its success calls resetMenu, which resets the
        // selection to the first year of the current mode.
        requestLessonData();
    }
}
