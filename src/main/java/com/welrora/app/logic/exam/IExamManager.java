/*
 * Declares the five exam score queries and one callback type per query. Each callback has an
 * onSuccess that receives the parsed results and an onFailure that receives an error message.
 * ExamManager implements the interface and calls onSuccess or onFailure depending on how
 * sendRequest ends.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamAllLessonsSummary;
import com.welrora.app.logic.exam.model.ExamLesson;
import com.welrora.app.logic.exam.model.ExamScores;
import com.welrora.app.logic.exam.model.ExamSingleLessonSummary;
import com.welrora.app.logic.exam.model.LessonsScoreInfo;
import com.welrora.app.logic.exam.model.ScoreWithRank;
import com.welrora.app.logic.exam.model.StudentLessonScores;

import java.util.List;

public interface IExamManager {

    public interface SingleLessonAllExamDetailCallback {
        /**
         * studentList holds one numbered row per student and examList holds the exam columns, both
         * as built by SingleLessonAllExamDetailResponse.
         */
        void onSuccess(List<ExamScores> studentList, List<Exam> examList);
        void onFailure(String errMsg);
    }

    public interface ExamSingleLessonSummaryListCallback {
        void onSuccess(List<ExamSingleLessonSummary> examSingleLessonSummaryList);
        void onFailure(String errMsg);
    }

    public interface ExamAllLessonSummaryListCallback {
        void onSuccess(List<ExamAllLessonsSummary> examAllLessonsSummaryList);
        void onFailure(String errMsg);
    }

    public interface ExamSingleLessonDetailCallback {
        void onSuccess(List<ScoreWithRank> scoreWithRankList);
        void onFailure(String errMsg);
    }

    public interface ExamAllLessonDetailCallback {
        /**
         * lessonList ends with three locally added entries for total, class rank and grade rank.
         * The three LessonsScoreInfo arguments are class-wide average, excellent and passing rows.
         */
        void onSuccess(List<StudentLessonScores> studentList, List<ExamLesson> lessonList,
                       LessonsScoreInfo average, LessonsScoreInfo excellentRate, LessonsScoreInfo passRate);
        void onFailure(String errMsg);
    }

    public void requestSingleLessonAllExamDetail(int classId, int lessonId, SingleLessonAllExamDetailCallback callback);

    public void requestExamSingleLessonSummaryList(int classId, int lessonId, ExamSingleLessonSummaryListCallback callback);

    public void requestExamAllLessonSummaryList(int classId, ExamAllLessonSummaryListCallback callback);

    /**
     * order is sent to the server as order_by.
     */
    public void requestExamSingleLessonDetail(int classId, int lessonId, int examId, int order, ExamSingleLessonDetailCallback callback);

    /**
     * order is sent to the server as order_by_lesson_id.
     */
    public void requestExamAllLessonDetail(int classId, int examId, int order, ExamAllLessonDetailCallback callback);
}
