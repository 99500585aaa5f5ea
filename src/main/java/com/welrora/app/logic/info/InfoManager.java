/*
 * Fetches class, teacher, student and news data from the server, and keeps parsed results in
 * in-memory maps keyed by the id passed to each request. Each request method builds a request
 * object and sends it through sendRequest. On success it stores the response's data and then calls
 * the callback's onSuccess; on failure it only forwards the error message. The load methods just
 * read those maps, so a caller must wait for onSuccess before loading, or it gets null or an empty
 * list. News pages are handed straight to the callback and never stored.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.BaseLogicManager;
import com.welrora.app.logic.base.RequestAdvanceDataCallback;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.base.protocol.BaseResponse;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.ui.info.domain.NewsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息管理器
 */
public class InfoManager extends BaseLogicManager implements IInfoManager {

    /**
     * Each map holds the latest successful result per id, and a new success for the same id
     * replaces the old entry. No method here removes entries, so cached data lasts as long as this
     * manager.
     */
    Map<Integer, ClassInfo> classInfoMap = new HashMap<>();
    Map<Integer, List<Student>> studentMap = new HashMap<>();
    Map<Integer, List<TeacherSummary>> teacherMap = new HashMap<>();
    /**
     * teacherMap is keyed by class id, while teacherProfileMap is keyed by teacher id.
     */
    Map<Integer, Teacher> teacherProfileMap = new HashMap<>();
    Map<Integer, List<ClassRecentLessonInfo>> recentExamInfoMap = new HashMap<>();
    /**
     * studentHomePageMap is keyed by the student id given to requestStudentHomepage.
     */
    Map<Integer, StudentHomePage> studentHomePageMap = new HashMap<>();

    @Override
    public void requestClassStudentList(final int classId, final RequestDataCallback callback) {

        ClassStudentListRequest request = new ClassStudentListRequest(classId);
        // The cast below expects the reply for this request to arrive as a
        // ClassStudentListResponse.
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                ClassInfo classInfo = ((ClassStudentListResponse) baseResponse).getClassInfo();
                List<Student> studentList = ((ClassStudentListResponse) baseResponse).getStudentList();

                // Both maps are written before onSuccess is called. A caller that loads inside
                // onSuccess therefore sees the new class record and student list together.
                classInfoMap.put(classId, classInfo);
                studentMap.put(classId, studentList);

                // A null callback is allowed: the data is still stored and can be loaded later.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                // On failure no map is touched, so a later load returns whatever an earlier
                // success stored for this class, if anything.
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public ClassInfo loadClassInfo(int classId) {
        // Returns null until a student-list request for this class has succeeded.
        return classInfoMap.get(classId);
    }

    @Override
    public List<Student> loadClassStudentList(int classId) {
        List<Student> studentList = studentMap.get(classId);
        // An unknown class yields a fresh empty list on each call, so callers can iterate without
        // a null check. Adding to that list does not put it into the map.
        if (studentList == null) {
            studentList = new ArrayList<>();
        }

        return studentList;
    }

    @Override
    public void requestClassRecentExamInfo(final int classId, final RequestDataCallback callback) {
        ClassRecentExamInfoRequest request = new ClassRecentExamInfoRequest(classId);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                // Stores the response's own list object, which is empty rather than null when the
                // reply had no lessons.
                recentExamInfoMap.put(classId, ((ClassRecentExamInfoResponse) baseResponse).getRecentLessonInfos());

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public List<ClassRecentLessonInfo> loadClassRecentExamInfo(int classId) {
        // A class never fetched gets a new empty list, as in loadClassStudentList.
        List<ClassRecentLessonInfo> lessonInfoList = recentExamInfoMap.get(classId);
        if (lessonInfoList == null) {
            lessonInfoList = new ArrayList<>();
        }

        return lessonInfoList;
    }

    @Override
    public void requestClassTeacherList(final int classId, final RequestDataCallback callback) {
        ClassTeacherListRequest request = new ClassTeacherListRequest(classId);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                // The head teacher is already marked by ClassTeacherListResponse, so readers can
                // take the type from each entry.
                List<TeacherSummary> teacherList = ((ClassTeacherListResponse) baseResponse).getTeacherList();

                teacherMap.put(classId, teacherList);

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public List<TeacherSummary> loadClassTeacherList(int classId) {
        List<TeacherSummary> teacherSummaries = teacherMap.get(classId);
        if (teacherSummaries == null) {
            teacherSummaries = new ArrayList<>();
        }

        return teacherSummaries;
    }

    @Override
    public void requestTeacherProfile(final int teacherId, final RequestDataCallback callback) {
        TeacherProfileRequest request = new TeacherProfileRequest(teacherId);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                Teacher teacher = ((TeacherProfileResponse) baseResponse).getTeacher();
                // Profiles are stored by teacher id, so fetching the same teacher from two classes
                // keeps a single entry.
                teacherProfileMap.put(teacherId, teacher);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public Teacher loadTeacherProfile(int teacherId) {
        // Returns null, not an empty object, until a profile request for this id has succeeded.
        return teacherProfileMap.get(teacherId);
    }

    @Override
    public void requestStudentHomepage(final int studentId, final RequestDataCallback callback) {
        StudentHomepageRequest request = new StudentHomepageRequest(studentId);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                // The whole home page, with its student, exam and school parts, is stored as one
                // object under this student id.
                StudentHomePage studentHomePage = ((StudentHomepageResponse) baseResponse).getStudentHomePage();

                studentHomePageMap.put(studentId, studentHomePage);

                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }
        });
    }

    @Override
    public StudentHomePage loadStudentHomepage(int studentId) {
        // Returns null until requestStudentHomepage has succeeded for this id.
        return studentHomePageMap.get(studentId);
    }

    /**
     * 获取学校最新公告
     *
     * @param p        页数
     * @param ps       条数
     * @param callback callback
     */
    @Override
    public void loadNewInfo(final int p, int ps, final RequestAdvanceDataCallback<List<NewsInfo>> callback) {

        NewsInfoRequest request = new NewsInfoRequest(p, ps);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {

                // The list goes straight to the caller without being stored. It is null when
                // NewsInfoResponse could not read news_list.
                List<NewsInfo> newsInfos = ((NewsInfoResponse) baseResponse).getNews();
                if (callback != null) {
                    callback.onSuccess(newsInfos);
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                // Only the message is passed on, and no retry is made.
                if (callback != null) {
                    callback.onFailure(errMsg);
                }

            }
        });
    }
}
