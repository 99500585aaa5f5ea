/*
 * Lists every lesson the current student has taken, with one clickable card per lesson name, and
 * opens the per-year history of the tapped lesson. onCreate calls requestLessonData, which fetches
 * the lesson list and then reads the school years. requestAllLessonScores then fetches one
 * whole-year report per year in sequence, and only after all years have arrived does showUi build
 * the table. The table maps each lesson name to a flat list of year/lesson-id pairs, which a
 * card's click hands to LessonHistoryActivity. A failed request shows a toast and stops the chain
 * without building any cards.
 */
package com.welrora.app.ui.Score.ui;

import android.content.Intent;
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
import com.welrora.app.logic.student.AllReportInfo;
import com.welrora.app.logic.student.AllScoreListInfo;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.logic.student.StudentLesson;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 单科成绩
 */
public class LessonScoreActivity extends BaseActivity {

  @Bind(R.id.container) LinearLayout container;
  @Bind(R.id.btn_nav_back) ImageButton btnNavBack;

  @Bind(R.id.tv_nav_title) TextView tvNavTitle;

  int examId = 0;
  int studentId = 0;

  ExamData examData;

  /**
   * One report per school year, in the order of gradeYears; its size is also the index of the next
   * year to request.
   */
  private List<AllReportInfo> _allYearScoreArray = new ArrayList<>();
  /**
   * Maps each lesson name to flattened pairs {year, lessonId, year, lessonId, ...}; the map's
   * insertion order sets the card order.
   */
  private LinkedHashMap<String, List<Integer>> _lessonTableData = new LinkedHashMap<>();
  private List<ExamData> scoreDatas = new ArrayList<>();

  private int currentStudentId = 0;
  private long lastGetDataTime = 0;
  private List<Exam> allExams = new ArrayList<>();
  private int loadDataCount = 0;
  private List<String> readScoreArray = new ArrayList<>();

  List<Integer> gradeYears = new ArrayList<>();
  private ScoreListAdapter scoreListAdapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    examId = getIntent().getIntExtra("EXAM_ID", 0);
    studentId = LogicService.accountManager().loadCurrentStudentId();

    setContentView(R.layout.activity_lesson_score);
    ButterKnife.bind(this);
    tvNavTitle.setText("单科成绩");
    requestLessonData();
  }

  protected void requestLessonData() {
    LogicService.studentManager().requestStudentLessonList(studentId, new RequestDataCallback() {
      @Override public void onSuccess() {
        // The years are read from the lesson list the manager has just stored, so they are only
        // available after this success.
        gradeYears = LogicService.studentManager().loadStudentLessonYears(studentId);
        // With no years there is nothing to request, so only a toast is shown and no cards are
        // built.
        if (gradeYears.size() > 0) {
          requestAllLessonScores();
        } else {
          ToastUtils.show(getApplicationContext(), "没有学年数据");
        }
      }

      @Override public void onFailure(String errMsg) {
        ToastUtils.showToast(errMsg);
      }
    });
  }

  protected void requestAllLessonScores() {
    // The index equals the number of reports already loaded: with years [2019, 2020], the first
    // call asks for 2019 and the call after its success asks for 2020.
    final Integer chooseYear = gradeYears.get(_allYearScoreArray.size());
    LogicService.studentManager()
        .requestStudentAllLessonDetail(studentId, chooseYear, new IStudentManager.StudentAllLessonDetailCallback() {
          @Override public void onSuccess(AllReportInfo allReportInfo) {
            _allYearScoreArray.add(allReportInfo);
            // The table is built once, after the last year arrives; a failure at any point stops
            // the chain before showUi is reached.
            if (_allYearScoreArray.size() != gradeYears.size()) {
              requestAllLessonScores();
            } else {
              showUi();
            }
          }

          @Override public void onFailure(String errMsg) {
            ToastUtils.showToast(errMsg);
          }
        });
  }

  private void showUi() {
    for (Integer chooseYear : gradeYears) {
      List<StudentLesson> _lessons = LogicService.studentManager().loadStudentLessonList(studentId, chooseYear);
      // Insertion sort by lesson id, ascending. The first lesson is added as is, and each later
      // one goes before the first entry with a larger id, or at the end. Ids 3, 1, 2 give [3],
      // then [1, 3], then [1, 2, 3], and equal ids keep their arrival order.
      int id = 0;
      List<StudentLesson> lessons = new ArrayList<>();
      for (StudentLesson lesson : _lessons) {
        if (id == 0) {
          id = lesson.getLessonId();
          lessons.add(lesson);
        } else {
          boolean isInsert = false;
          for (int i = 0; i < lessons.size(); i++) {
            if (lessons.get(i).getLessonId() > lesson.getLessonId()) {
              lessons.add(i, lesson);
              isInsert = true;
              break;
            }
          }
          if (!isInsert) {
            lessons.add(lesson);
          }
        }
      }
      // Names enter the map in this year-by-year, id-sorted order, which becomes the card order; a
      // lesson with no report entry still gets a card.
      for (StudentLesson lesson : lessons) {
        String lessonName = lesson.getLessonName();
        if (!_lessonTableData.containsKey(lessonName)) {
          _lessonTableData.put(lessonName, new ArrayList<Integer>());
        }
      }
    }
    for (int i = 0; i < _allYearScoreArray.size(); i++) {
      AllReportInfo dict = _allYearScoreArray.get(i);
      int gradeYear = dict.gradeYear;
      List<AllScoreListInfo> lessonArray = dict.getScore_list();
      // Tracks the names already taken from this year's report, so a name listed twice adds only
      // one pair for the year.
      List<String> lessonName_temp = new ArrayList<>();
      for (AllScoreListInfo lesson : lessonArray) {
        String lessonName = lesson.lesson_name;
        if (!lessonName_temp.contains(lessonName)) {
          lessonName_temp.add(lessonName);
          if (!_lessonTableData.containsKey(lessonName)) {
            _lessonTableData.put(lessonName, new ArrayList<Integer>());
          }
          // Appending the year and then the id builds the pair layout the history screen reads: a
          // lesson with id 5 in 2019 and id 7 in 2020 gives [2019, 5, 2020, 7].
          final List<Integer> lessonIds = _lessonTableData.get(lessonName);
          lessonIds.add(gradeYear);
          lessonIds.add(lesson.lesson_id);
        }
      }
    }
    container.removeAllViews();
    for (String key : _lessonTableData.keySet()) {
      final List<Integer> lessonIds = _lessonTableData.get(key);
      final String lessonName = key;
      View rowView = LayoutInflater.from(mContext).inflate(R.layout.view_lesson_score_child, null);
      TextView label1 = (TextView) rowView.findViewById(R.id.label1);
      TextView label2 = (TextView) rowView.findViewById(R.id.label2);
      ImageView iconImageV = (ImageView) rowView.findViewById(R.id.iconImageV);
      label1.setText(key);
      // An empty pair list means no report for that lesson. Its card still opens the history
      // screen, which then shows its no-data image because lesson_size is 0.
      label2.setText(lessonIds.size() == 0 ? "暂无数据" : "");
      // Icons are chosen by exact lesson-name match, and any other name gets the default icon.
      if (key.equals("语文")) {
        iconImageV.setImageResource(R.mipmap.subject_chinese);
      } else if (key.equals("数学")) {
        iconImageV.setImageResource(R.mipmap.subject_maths);
      } else if (key.equals("英语")) {
        iconImageV.setImageResource(R.mipmap.subject_english);
      } else if (key.equals("物理")) {
        iconImageV.setImageResource(R.mipmap.subject_physics);
      } else if (key.equals("化学")) {
        iconImageV.setImageResource(R.mipmap.subject_chemistry);
      } else if (key.equals("政治")) {
        iconImageV.setImageResource(R.mipmap.subject_politics);
      } else if (key.equals("历史")) {
        iconImageV.setImageResource(R.mipmap.subject_history);
      } else if (key.equals("生物")) {
        iconImageV.setImageResource(R.mipmap.subject_biology);
      } else if (key.equals("地理")) {
        iconImageV.setImageResource(R.mipmap.subject_geography);
      } else if (key.equals("体育")) {
        iconImageV.setImageResource(R.mipmap.subject_pe);
      } else {
        iconImageV.setImageResource(R.mipmap.subject_default);
      }
      LinearLayout card_view = (LinearLayout) rowView.findViewById(R.id.card_view);
      card_view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // The list is copied into an int array at click time to be passed as an intent extra,
          // and lesson_size is that same length.
          int[] b = new int[lessonIds.size()];
          for (int i = 0; i < lessonIds.size(); i++) {
            b[i] = lessonIds.get(i);
          }
          Intent intent = new Intent();
          intent.setClass(view.getContext(), LessonHistoryActivity.class);
          intent.putExtra("lessonName", lessonName);
          intent.putExtra("lessonIds", b);
          intent.putExtra("lesson_size", lessonIds.size());

          mContext.startActivity(intent);
        }
      });
      container.addView(rowView);
    }
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();
  }
}
