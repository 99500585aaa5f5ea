/*
 * Declares the teacher-side operations on lessons, exams, classes, exam scores, publish history,
 * on-school tracking and sent notifications. Methods that return void take a callback through
 * which their result arrives, while the load methods return lists or single objects directly.
 * Score lookups and score publishing are keyed by class, lesson and exam ids, and the two
 * exam-score methods take the same four arguments. Observers can be registered to hear when the
 * lesson and exam list changes.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.RequestAdvanceDataCallback;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.Score;
import com.welrora.app.logic.info.ClassInfo;
import com.welrora.app.logic.teacher.model.ExamScoreHistory;
import com.welrora.app.logic.teacher.model.Lesson;
import com.welrora.app.ui.NoticationList;
import com.welrora.app.ui.onecard.domain.TeacherOneCardInfo;

import java.util.List;

public interface ITeacherManager {

    /**
     * The callback carries no data, so an observer must read the new lists itself through the load
     * methods.
     */
    interface ILessonAndExamListObserver {
        void onLessonAndExamListUpdate();
    }

    List<Lesson> loadAllLessonList();
    List<Exam> loadAllExamList();
    Lesson loadLesson(int year, String className, String lessonName);
    Exam loadExam(int examID);
    void requestLessonAndExamList(RequestDataCallback requestDataCallback);
    void addLessonAndExamListObserver(ILessonAndExamListObserver observer);
    void removeLessonAndExamListObserver(ILessonAndExamListObserver observer);
    void requestClassList(RequestDataCallback requestDataCallback);
    List<ClassInfo> loadClassList();
    ClassInfo loadClassInfo(int classID);
    List<Exam> loadExamList(int gradeIndex);
    /**
     * order takes one of the ORDER constants below, and loadExamScoreList takes the same four
     * keys.
     */
    void requestExamScoreList(int classId, int lessonId, int examId, int order, RequestDataCallback requestDataCallback);
    List<Score> loadExamScoreList(int classId, int lessonId, int examId, int order);

    /**
     * Values for the order argument of requestExamScoreList and loadExamScoreList. ORDER_DEFAULT is
     * 0, ORDER_DESC 1 and ORDER_ASC 2.
     */
    public final static int ORDER_DEFAULT = 0;
    public final static int ORDER_DESC = 1;
    public final static int ORDER_ASC = 2;
    /**
     * fullScore is the exam's full mark, sent as full_score. The two booleans are passed
     * independently.
     */
    void publishExamScore(int classId, int lessonId, int examId, List<Score> scoreList, boolean needSign, boolean publishNow, int fullScore, RequestDataCallback requestDataCallback);
    List<ExamScoreHistory> loadPublishHistoryList();
    /**
     * Both refresh and more report through a list callback, unlike the other request methods.
     */
    void refreshPublishHistoryList(RequestDataListCallback requestDataCallback);
    void morePublishHistoryList(RequestDataListCallback requestDataCallback);
    void requestLessonList(RequestDataCallback requestDataCallback);
    List<Lesson> loadTeachLessonList(int year, String className);
    List<Integer> loadTeachYearList();
    List<String> loadTeachClassNameList(int year);

    void loadOnSchool(RequestAdvanceDataCallback<TeacherOneCardInfo> callback);
    void leaveType(int stuId, int event, RequestDataCallback requestDataCallback);
    void loadNotificationSendList(RequestAdvanceDataCallback<NoticationList> callback);
}
