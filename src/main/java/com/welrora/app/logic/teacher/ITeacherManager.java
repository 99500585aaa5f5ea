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

/**
 * Teacher-side data access. The request*, refresh* and more* methods report through callbacks. The
 * load* methods return their result directly.
 */
public interface ITeacherManager {

    /**
     * Called through onLessonAndExamListUpdate. Each add should be paired with
     * removeLessonAndExamListObserver.
     */
    interface ILessonAndExamListObserver {
        void onLessonAndExamListUpdate();
    }

    List<Lesson> loadAllLessonList();
    List<Exam> loadAllExamList();
    Lesson loadLesson(int lessonID, String startDate, String endDate);
    Exam loadExam(int examID);
    void requestLessonAndExamList(RequestDataCallback requestDataCallback);
    void addLessonAndExamListObserver(ILessonAndExamListObserver observer);
    void removeLessonAndExamListObserver(ILessonAndExamListObserver observer);
    void requestClassList(RequestDataCallback requestDataCallback);
    List<ClassInfo> loadClassList();
    ClassInfo loadClassInfo(int classID);
    List<Exam> loadExamList(int classID);
    void requestExamScoreList(int examID, int lessonID, int classID, int scoreType, RequestDataCallback requestDataCallback);
    List<Score> loadExamScoreList(int examID, int lessonID, int classID, int scoreType);

    /**
     * Values for the order argument of publishExamScore. ORDER_DEFAULT is 0, ORDER_DESC 1 and
     * ORDER_ASC 2.
     */
    public final static int ORDER_DEFAULT = 0;
    public final static int ORDER_DESC = 1;
    public final static int ORDER_ASC = 2;
    /**
     * The order argument takes one of the ORDER_ constants above. The two booleans are passed
     * independently.
     */
    void publishExamScore(int classID, int examID, int lessonID, List<Score> scoreList, boolean shouldSendNotification, boolean remindWithMessage, int order, RequestDataCallback requestDataCallback);
    List<ExamScoreHistory> loadPublishHistoryList();
    void refreshPublishHistoryList(RequestDataListCallback requestDataCallback);
    void morePublishHistoryList(RequestDataListCallback requestDataCallback);
    void requestLessonList(RequestDataCallback requestDataCallback);
    List<Lesson> loadTeachLessonList(int year, String term);
    List<Integer> loadTeachYearList();
    List<String> loadTeachClassNameList(int positionTwo);

    void loadOnSchool(RequestAdvanceDataCallback<TeacherOneCardInfo> callback);
    void leaveType(int id, int position, RequestDataCallback requestDataCallback);
    void loadNotificationSendList(RequestAdvanceDataCallback<NoticationList> callback);
}
