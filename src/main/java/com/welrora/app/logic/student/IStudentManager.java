/*
 * Declares the student operations. Each request method takes ids and a callback and reports later
 * through onSuccess or through onFailure with an error string, while each load method returns its
 * list directly. Exam lists and years, single-exam and single-lesson details, lesson lists,
 * whole-year report tables, rank lists, student search and one-card records all go through it. The
 * nested callback interfaces fix the result type each request delivers, such as an AllReportInfo
 * for all-lesson details and a RankInfo list for exam ranks.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.ui.onecard.domain.OneCardInfo;

import java.util.List;

public interface IStudentManager {
    /**
     * <d>请求学生考试列表</d>
     * 
     */
    void requestStudentExamList(int studentId, RequestDataCallback callback);

    /**
     * <d>加载学生考试列表</d>
     * 
     */
    List<Exam> loadStudentExamList(int studentId);

     List<Exam> loadStudentExamList(int studentId,int year);

    List<Integer> loadStudentExamYears(int studentId);

    /**
     * <d>请求成绩列表</d>
     * 
     */
    void requestStudentSingleExamDetail(int studentId, int examId, StudentSingleExamDetailCallback callback);

    /**
     * Takes only an exam id, while the matching request method also needs the student id.
     */
    List<ExamScoreDetail> loadStudentSingleExamDetail(int examId);

    void requestStudentSingleLessonDetail(int studentId, int year, int lessonId, StudentSingleLessonDetailCallback callback);

    void requestStudentLessonList(int studentId, RequestDataCallback callback);

    List<StudentLesson> loadStudentLessonList(int studentId);

    List<StudentLesson> loadStudentLessonList(int studentId, int year);

    /**
     * Both all-lesson variants take the same arguments and deliver an AllReportInfo through the
     * same callback type.
     */
    void requestStudentAllLessonDetail(int studentId, int gradeYear, StudentAllLessonDetailCallback callback);

    void requestStudentAllLessonDetail2(int studentId, int gradeYear, StudentAllLessonDetailCallback callback);

    List<Integer> loadStudentLessonYears(int studentId);

    /**
     * <d>学生考试成绩单次详情回调</d>
     */
    public interface StudentSingleExamDetailCallback {

        void onSuccess(List<ExamScoreDetail> examScoreDetailList);

        void onFailure(String error);
    }

    /**
     * <d>学生成绩单次科目详情回调</d>
     */
    public interface StudentSingleLessonDetailCallback {

        void onSuccess(List<ExamScoreDetail> examScoreDetailList);

        void onFailure(String error);
    }



    /**
     * <d>学生所有科目成绩回调</d>
     */
    public interface StudentAllLessonDetailCallback {

        void onSuccess(AllReportInfo reportInfo);

        void onFailure(String error);
    }

    /**
     * <d>加载搜索学生列表</d>
     */
    List<StudentSummary> loadSearchStudentList();

    /**
     * <d>搜索学生列表</d>
     * 
     * @param keyword
     */
    void searchStudent(String keyword, RequestDataListCallback callback);
    
    /**
     * Gets no keyword or page number, so whatever it continues must come from state the
     * implementation holds rather than from the caller.
     */
    void searchMoreStudent(RequestDataListCallback callback);


    void requestStudentAllExamRankList(int studentId, int gradeYear, StudentAllExamRankListCallback callback);

    /**
     * The caller chooses the page, and the records arrive as a OneCardInfo list through
     * OneCardListCallback.
     */
    void requestOneCardList(int studentId, int page, OneCardListCallback callback);
public interface OneCardListCallback{
    void onSuccess(List<OneCardInfo> cardInfos);
    void onFailure(String error);
}
    /**
     * <d>学生所有考试成绩单排名回调</d>
     *
     */
    public interface StudentAllExamRankListCallback {

        void onSuccess(List<RankInfo> scoreList);

        void onFailure(String error);
    }
}
