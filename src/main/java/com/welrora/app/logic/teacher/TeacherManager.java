/*
 * Keeps an in-memory cache of a teacher's data fetched from the server: classes, lessons, exams,
 * exam scores, published score history and one-card info. Each request method sends a request
 * through the inherited sendRequest, stores what the response carries in a field on success, and
 * then reports to the optional callback. The load methods read those fields synchronously, so they
 * return empty results or null until the matching request has succeeded. Lesson and exam refreshes
 * also notify observers registered under one key. Published history is paged: the refresh method
 * restarts at page 1, and the "more" method fetches the page after the last one saved.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.BaseLogicManager;
import com.welrora.app.logic.base.RequestAdvanceDataCallback;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.base.protocol.BaseResponse;
import com.welrora.app.logic.exam.ExamScoresRequest;
import com.welrora.app.logic.exam.ExamScoresResponse;
import com.welrora.app.logic.exam.PublishExamScoreRequest;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.Score;
import com.welrora.app.logic.info.ClassInfo;
import com.welrora.app.logic.teacher.model.ExamScoreHistory;
import com.welrora.app.logic.teacher.model.Lesson;
import com.welrora.app.ui.NoticationList;
import com.welrora.app.ui.onecard.domain.TeacherOneCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherManager extends BaseLogicManager implements ITeacherManager {

    /**
     * Key under which lesson-and-exam observers are kept in the base class's observer store; the
     * add and remove methods and the notification loop must all use this same key.
     */
    private String OB_KEY_LESSON_EXAM = "OB_KEY_LESSON_EXAM";

    //每页大小
    public static final int PAGE_SIZE = 20;
    /**
     * Page number that savePublishHistoryList treats as a restart, clearing the history before it
     * appends.
     */
    public static final int FIRST_PAGE = 1;

    /**
     * The class, exam and lesson lists are replaced with the response's list on each successful
     * request, so a caller holding a list returned earlier keeps the old contents.
     */
    List<ClassInfo> classList = new ArrayList<ClassInfo>();
    List<Exam> examList = new ArrayList<Exam>();
    List<Lesson> lessonList = new ArrayList<Lesson>();
    /**
     * Score lists cached per combination of class, lesson, exam and order, keyed by the string
     * from examScoreKey.
     */
    Map<String, List<Score>> examScoreMap = new HashMap<String, List<Score>>();
    /**
     * Unlike the lists above, this list is cleared and appended to in place, so a reference from
     * loadPublishHistoryList stays current across pages.
     */
    List<ExamScoreHistory> historyList = new ArrayList<ExamScoreHistory>();

    /**
     * Set only when loadOnSchool succeeds.
     */
    TeacherOneCardInfo teacherOneCardInfo;

    //当前已访问到第几页
    int historyIndex = 1;

    public TeacherManager() {
        super();
    }

    @Override
    public void requestClassList(final RequestDataCallback callback) {
        TeacherClassListRequest req = new TeacherClassListRequest();
        sendRequest(req, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
                // Replacing the list here is what later loadClassList and loadClassInfo calls see.
                classList = ((TeacherClassListResponse) res).getClassInfoList();
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) callback.onFailure(errMsg);
            }
        });

    }

    @Override
    public void requestLessonAndExamList(final RequestDataCallback callback) {
        TeacherLessonsAndExamsRequest req = new TeacherLessonsAndExamsRequest();
        sendRequest(req, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
                // Both fields are assigned before the callback and observers run, so each of them
                // reads the new exams and lessons together.
                examList = ((TeacherLessonsAndExamsResponse) res).getExamList();
                lessonList = ((TeacherLessonsAndExamsResponse) res).getLessonList();
                if (callback != null) callback.onSuccess();
                // The callback is told first, then every registered observer; getObservers may
                // give null when none were added, hence the check.
                List<Object> obList = getObservers(OB_KEY_LESSON_EXAM);
                if (obList != null) {
                    for (Object object : obList) {
                        ILessonAndExamListObserver ob = (ILessonAndExamListObserver) object;
                        ob.onLessonAndExamListUpdate();
                    }
                }
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) callback.onFailure(errMsg);
            }
        });
    }

    @Override
    public List<Exam> loadAllExamList() {
        return examList;
    }

    @Override
    public void requestLessonList(final RequestDataCallback callback) {
        TeacherLessonsRequest req = new TeacherLessonsRequest();
        sendRequest(req, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
                // Only lessons are refreshed here; the cached exam list is left as it was.
                lessonList = ((TeacherLessonsResponse) res).getLessonList();
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) callback.onFailure(errMsg);
            }
        });
    }

    @Override
    public List<ClassInfo> loadClassList() {
        return classList;
    }

    @Override
    public ClassInfo loadClassInfo(int classId) {
        // Linear scan for the first class whose id matches; the result is null if none matches or
        // no class list has been loaded.
        ClassInfo classInfo = null;
        for (ClassInfo classInfo1 : classList) {
            if (classId == classInfo1.getClassId()) {
                classInfo = classInfo1;
                break;
            }
        }
        return classInfo;
    }

    @Override
    public List<Lesson> loadAllLessonList() {
        return lessonList;
    }

    @Override
    public void loadOnSchool(final RequestAdvanceDataCallback<TeacherOneCardInfo> callback) {
        OnSchoolRequest req = new OnSchoolRequest();
        sendRequest(req, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
                teacherOneCardInfo = ((OnSchoolResponse) res).getTeacherOneCardInfo();
                if (callback != null) callback.onSuccess(teacherOneCardInfo);
            }

            @Override
            public void onRequestFailure(String errMsg) {
                if (callback != null) callback.onFailure(errMsg);
            }
        });
    }

    @Override
    public List<Integer> loadTeachYearList() {
        // Collects distinct grade years in first-seen order; lessons with years 3, 4, 3 yield [3,
        // 4]. The contains check compares the boxed Integers by value.
        List<Integer> list = new ArrayList<Integer>();
        for (Lesson lesson : lessonList) {
            if (!list.contains(lesson.getGradeYear())) {
                list.add(lesson.getGradeYear());
            }
        }
        return list;
    }

    @Override
    public List<String> loadTeachClassNameList(int year) {
        // Distinct class names among lessons of the given year, in first-seen order.
        List<String> list = new ArrayList<String>();
        for (Lesson lesson : lessonList) {
            if (lesson.getGradeYear() == year && !list.contains(lesson.getClassName())) {
                list.add(lesson.getClassName());
            }
        }
        return list;
    }

    @Override
    public List<Lesson> loadTeachLessonList(int year, String className) {
        // Returns every lesson matching both the year and the exact class name, as a new list that
        // is empty when none match.
        List<Lesson> list = new ArrayList<Lesson>();
        for (Lesson lesson : lessonList) {
            if (lesson.getGradeYear() == year && lesson.getClassName().equals(className)) {
                list.add(lesson);
            }
        }
        return list;
    }

    @Override
    public Lesson loadLesson(int year, String className, String lessonName) {
        // The first lesson matching year, class name and lesson name is returned; null when no
        // lesson matches.
        Lesson resltLesson = null;
        for (Lesson lesson : lessonList) {
            if (lesson.getGradeYear() == year && lesson.getClassName().equals(className) && lesson.getLessonName().equals(lessonName)) {
                resltLesson = lesson;
                break;
            }
        }
        return resltLesson;
    }

    @Override
    public List<Exam> loadExamList(int gradeIndex) {
        // A new list is built on each call, so callers may change it without touching the cached
        // exams.
        List<Exam> resultExamList = new ArrayList<Exam>();
        for (Exam exam : examList) {
            if (exam.getGradeIndex() == gradeIndex) {

                resultExamList.add(exam);
            }
        }
        return resultExamList;
    }

    @Override
    public Exam loadExam(int examId) {
        // First exam with the given id, or null if absent or before any exam list has loaded.
        Exam resultExam = null;
        for (Exam exam : examList) {
            if (exam.getExamId() == examId) {
                resultExam = exam;
                break;
            }
        }
        return resultExam;
    }

    @Override
    public void requestExamScoreList(final int classId, final int lessonId, final int examId, final int order, final RequestDataCallback callback) {
        ExamScoresRequest request = new ExamScoresRequest(classId, lessonId, examId, order);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
                List<Score> scoreList = ((ExamScoresResponse) res).getScoreList();
                // Stored under the four request parameters; repeating a request with the same four
                // values overwrites the earlier score list.
                examScoreMap.put(examScoreKey(classId, lessonId, examId, order), scoreList);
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
    public List<Score> loadExamScoreList(int classId, int lessonId, int examId, int order) {
        // A missing entry yields a new empty list, which is not put into the map, so callers never
        // get null but also cannot fill the cache through it.
        List<Score> scoreList = examScoreMap.get(examScoreKey(classId, lessonId, examId, order));
        if (scoreList == null) {
            scoreList = new ArrayList<Score>();
        }
        return scoreList;
    }

    @Override
    public void publishExamScore(int classId, int lessonId, int examId, List<Score> scoreList, boolean needSign, boolean publishNow, int fullScore, final RequestDataCallback callback) {
        // Nothing is cached on success, and the score map is not updated, so a fresh
        // requestExamScoreList call is needed to read the published scores back.
        PublishExamScoreRequest request = new PublishExamScoreRequest(classId, lessonId, examId, scoreList, needSign, publishNow, fullScore);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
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

    /**
     * Builds the cache key from the four values joined by hyphens, for example class 3, lesson 7,
     * exam 12, order 0 gives "3-7-12-0". The separators keep tuples such as (1, 23) and (12, 3)
     * from producing the same key.
     */
    protected String examScoreKey(final int classId, final int lessonId, final int examId, final int order) {
        return String.format("%d-%d-%d-%d", classId, lessonId, examId, order);
    }

    @Override
    public void refreshPublishHistoryList(final RequestDataListCallback callback) {
        // Always asks for the first page, so a success discards every page loaded before.
        PublishHistoryListRequest request = new PublishHistoryListRequest(FIRST_PAGE, PAGE_SIZE);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
                List<ExamScoreHistory> examScoreHistories = ((PublishHistoryListResponse) res).getExamScoreHistroyList();
                savePublishHistoryList(FIRST_PAGE, examScoreHistories);
                if (callback != null) {
                    // A full page signals that more may follow: 20 items pass true, 13 pass false.
                    // A last page holding exactly 20 items still passes true, and the next "more"
                    // call then returns an empty page.
                    callback.onSuccess(examScoreHistories.size() == PAGE_SIZE);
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
    public void morePublishHistoryList(final RequestDataListCallback callback) {
        // The page number is derived from historyIndex, which only moves on success; after a
        // failure a retry asks for the same page again. With historyIndex at 2, this request asks
        // for page 3.
        final int index = historyIndex + 1;
        PublishHistoryListRequest request = new PublishHistoryListRequest(index, PAGE_SIZE);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
                List<ExamScoreHistory> examScoreHistories = ((PublishHistoryListResponse) res).getExamScoreHistroyList();
                // Appends this page to the history and records its number as the current page.
                savePublishHistoryList(index, examScoreHistories);
                if (callback != null) {
                    callback.onSuccess(examScoreHistories.size() == PAGE_SIZE);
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
    public List<ExamScoreHistory> loadPublishHistoryList() {
        // Returns the live list that savePublishHistoryList mutates, not a copy.
        return historyList;
    }

    @Override
    public void leaveType(int stuId, int event, final RequestDataCallback callback) {
        // The student id and event code are only sent; nothing is cached on success.
        LeaveTypeRequest request = new LeaveTypeRequest(stuId, event);
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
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
    public void loadNotificationSendList(final RequestAdvanceDataCallback<NoticationList> callback) {
        NotificationSendListRequest request = new NotificationSendListRequest();
        sendRequest(request, new SendRequestCallBack() {
            @Override
            public void onRequestSuccess(BaseResponse res) {
                // The notification list is passed straight to the callback and is not kept by this
                // manager.
                NotificationSendListResponse response = (NotificationSendListResponse) res;
                if (callback != null) {
                    callback.onSuccess(response.getNoticationList());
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


    /**
     * Order matters: the history is cleared only when the index is the first page, before
     * appending, and historyIndex is set last so the next "more" call asks for index plus one.
     */
    protected void savePublishHistoryList(final int index, List<ExamScoreHistory> examScoreHistories) {
        //第一页需要清空
        if (index == FIRST_PAGE) {
            historyList.clear();
        }
        historyList.addAll(examScoreHistories);
        //设置当前访问的页数
        historyIndex = index;
    }

    @Override
    public void addLessonAndExamListObserver(ILessonAndExamListObserver observer) {
        // Observers added here are called after each successful requestLessonAndExamList, after
        // its callback.
        addObserver(OB_KEY_LESSON_EXAM, observer);
    }

    @Override
    public void removeLessonAndExamListObserver(ILessonAndExamListObserver observer) {
        // Uses the same key as the registration, so the observer no longer receives lesson and
        // exam update notices.
        removeObserver(OB_KEY_LESSON_EXAM, observer);
    }
}
