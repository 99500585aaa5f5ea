/*
 * Shows one lesson's scores across school years, with one panel per year and one row per exam. The
 * launching screen supplies the lesson name, a flat int array of year/lesson-id pairs and its
 * length, and onCreate reads all three. requestAllLessonScores then fetches the pairs one at a
 * time, and each success appends that year's score list and starts the next request. When every
 * pair has loaded, or a request fails after at least one has loaded, showUi rebuilds the container
 * from the loaded lists. The no-data image and the scroll view are toggled so that one of them is
 * visible.
 */
package com.welrora.app.ui.Score.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 历史成绩
 */

public class LessonHistoryActivity extends BaseActivity {
  @Bind(R.id.container) LinearLayout container;
  @Bind(R.id.btn_nav_back) ImageButton btnNavBack;
  @Bind(R.id.tv_nav_title) TextView tvNavTitle;
  @Bind(R.id.img_no_data) ImageView imgNoData;
  @Bind(R.id.view_scroll) ScrollView viewScroll;

  int examId = 0;
  int studentId = 0;
  /**
   * Flattened pairs: each even index holds a school year and the next odd index holds the lesson
   * id for that year, e.g. {2019, 5, 2020, 7}.
   */
  int[] lessonIds;
  String lessonName;

  ExamData examData;

  /**
   * Score lists in request order. Entry i belongs to the pair at lessonIds[2i] and
   * lessonIds[2i+1], and the list's size also serves as the cursor for the next request.
   */
  private List<List<ExamScoreDetail>> _allYearScoreArray = new ArrayList<>();
  private LinkedHashMap<String, List<Integer>> _lessonTableData = new LinkedHashMap<>();
  private List<ExamData> scoreDatas = new ArrayList<>();

  private int currentStudentId = 0;
  private long lastGetDataTime = 0;
  private List<Exam> allExams = new ArrayList<>();
  private int loadDataCount = 0;
  private List<String> readScoreArray = new ArrayList<>();

  List<Integer> gradeYears = new ArrayList<>();
  private ScoreListAdapter scoreListAdapter;

  /**
   * Length of the pair array as passed by the sender; zero keeps the no-data image visible.
   */
  private int size = 0;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lesson_history);
    ButterKnife.bind(this);
    lessonName = getIntent().getStringExtra("lessonName");
    lessonIds = getIntent().getIntArrayExtra("lessonIds");
    size = getIntent().getIntExtra("lesson_size", 0);
    studentId = LogicService.accountManager().loadCurrentStudentId();
    tvNavTitle.setText(lessonName + "成绩");
    // Visibility is set up front from the count alone, before any score has loaded.
    if (size > 0) {
      imgNoData.setVisibility(View.GONE);
      viewScroll.setVisibility(View.VISIBLE);
    } else {
      imgNoData.setVisibility(View.VISIBLE);
      viewScroll.setVisibility(View.GONE);
    }
    // A request needs a whole pair, so an empty array starts nothing and the screen stays as set
    // above.
    if (lessonIds.length > 1) {
      requestAllLessonScores();
    }
  }

  protected void requestAllLessonScores() {
    // The cursor comes from how many lists have loaded. With {2019, 5, 2020, 7}, the first call
    // reads indices 0 and 1, and the second, made after one success, reads 2 and 3.
    Integer chooseYear = lessonIds[_allYearScoreArray.size() * 2];
    int lessonId = lessonIds[_allYearScoreArray.size() * 2 + 1];
    LogicService.studentManager()
        .requestStudentSingleLessonDetail(studentId, chooseYear, lessonId,
            new IStudentManager.StudentSingleLessonDetailCallback() {
              @Override public void onSuccess(List<ExamScoreDetail> scoreDetailList) {
                _allYearScoreArray.add(scoreDetailList);
                // Requests run one after another, so lists arrive in pair order; with four ints
                // the chain ends after the second success, when 2 * 2 equals the length.
                if (_allYearScoreArray.size() * 2 != lessonIds.length) {
                  requestAllLessonScores();
                } else {
                  if (size != 0 && _allYearScoreArray.size() > 0) {
                    imgNoData.setVisibility(View.GONE);
                    viewScroll.setVisibility(View.VISIBLE);
                    showUi();
                  } else {
                    imgNoData.setVisibility(View.VISIBLE);
                    viewScroll.setVisibility(View.GONE);
                  }
                }
              }

              // The chain stops at the failing year and no further years are requested. Years
              // loaded so far are still shown.
              @Override public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
                if (size != 0 && _allYearScoreArray.size() > 0) {
                  imgNoData.setVisibility(View.GONE);
                  viewScroll.setVisibility(View.VISIBLE);
                  showUi();
                } else {
                  imgNoData.setVisibility(View.VISIBLE);
                  viewScroll.setVisibility(View.GONE);
                }
              }
            });
  }

  private void showUi() {
    // Cleared first so each call rebuilds every panel instead of appending to earlier ones.
    container.removeAllViews();
    for (int i = 0; i < _allYearScoreArray.size(); i++) {
      List<ExamScoreDetail> dict = _allYearScoreArray.get(i);
      // The year is taken from the pair array, since entry i of the loaded lists matches pair i.
      int gradeYear = lessonIds[i * 2];
      View panelView = LayoutInflater.from(mContext).inflate(R.layout.view_score_history_child, null);
      TextView gradeYearName = (TextView) panelView.findViewById(R.id.gradeYearName);
      int addYear = gradeYear;
      Calendar c = Calendar.getInstance();
      c.get(Calendar.YEAR);
      int month = c.get(Calendar.MONTH) + 1;
      // A year of 2019 is labelled 2019-2020 followed by the school-year suffix.
      String gradeYearText = addYear + "-" + (addYear + 1) + "学年";
      gradeYearName.setText(gradeYearText);
      LinearLayout childContent = (LinearLayout) panelView.findViewById(R.id.content);
      TextView txt_crank_title = (TextView) panelView.findViewById(R.id.txt_crank_title);
      TextView txt_grank_title = (TextView) panelView.findViewById(R.id.txt_grank_title);
      for (int j = 0; j < dict.size(); j++) {
        ExamScoreDetail lesson = dict.get(j);
        // The column headers belong to the whole panel but are rewritten for every row, so they
        // end up matching the last exam in the list; an empty list leaves them as the layout
        // defines them.
        if (lesson.getIs_ranking() > 0) {
          txt_crank_title.setVisibility(View.VISIBLE);
          txt_grank_title.setText("年级排名");
        } else {
          txt_crank_title.setVisibility(View.GONE);
          txt_grank_title.setText("成绩");
        }
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.view_score_history_child_child, null);
        TextView label1 = (TextView) rowView.findViewById(R.id.label__1);
        TextView label2 = (TextView) rowView.findViewById(R.id.label__2);
        TextView label3 = (TextView) rowView.findViewById(R.id.label__3);
        TextView label4 = (TextView) rowView.findViewById(R.id.label__4);

        label1.setText(lesson.getExamName());
        // Ranked exams put the score in the second column and the grade ranking in the fourth,
        // while unranked ones show only the score, in the fourth column. A score of -1 is shown as
        // an absence mark in both cases.
        if (lesson.getIs_ranking() > 0) {
          label2.setText((lesson.getScore() == -1) ? "缺考" : (lesson.getScore() + ""));
          label4.setText(lesson.getGradeRanking() + "");
        } else {
          label2.setText("");
          label4.setText((lesson.getScore() == -1) ? "缺考" : (lesson.getScore() + ""));
        }
        // This row's ranking flag has just shown or hidden the class-ranking title, so the third
        // column holds the class ranking only for ranked exams.
        label3.setText(txt_crank_title.getVisibility() == View.VISIBLE ? (lesson.getClassRanking() + "") : "");
        childContent.addView(rowView);
      }
      container.addView(panelView);
    }
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }
}
