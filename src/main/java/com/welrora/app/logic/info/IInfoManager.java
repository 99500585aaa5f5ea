/*
 * Declares the class, teacher and student data operations as request/load pairs. Each request
 * method fetches from the server and reports through a callback, and the matching load method
 * returns what the last successful request stored for that id.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.RequestAdvanceDataCallback;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.ui.info.domain.NewsInfo;

import java.util.List;

/**
 * 信息管理器接口
 */
public interface IInfoManager {

    //班级
    void requestClassStudentList(int classId, RequestDataCallback callback);
    ClassInfo loadClassInfo(int classId);
    List<Student> loadClassStudentList(int classId);

    void requestClassRecentExamInfo(int classId, RequestDataCallback callback);
    List<ClassRecentLessonInfo> loadClassRecentExamInfo(int classId);

    void requestClassTeacherList(int classId, RequestDataCallback callback);
    List<TeacherSummary> loadClassTeacherList(int classId);

    void requestTeacherProfile(int teacherId, RequestDataCallback callback);
    Teacher loadTeacherProfile(int teacherId);

    void requestStudentHomepage(int stuId, RequestDataCallback callback);
    StudentHomePage loadStudentHomepage(int stuId);

    // 学校资讯
    void loadNewInfo(int p, int ps, RequestAdvanceDataCallback<List<NewsInfo>> callback);
}
