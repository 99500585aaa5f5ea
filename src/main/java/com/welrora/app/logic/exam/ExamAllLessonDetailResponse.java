/*
 * Parses the all-lesson exam score reply into a list of lesson columns, one score row per student,
 * and three class-wide summary rows. The server's lessons come first. Three entries built locally
 * for total, class rank and grade rank are appended after them, using ids from
 * StudentLessonScores. Student rows are numbered by their position in score_list. ExamManager
 * reads every result through the getters after parsing.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.ExamLesson;
import com.welrora.app.logic.exam.model.LessonsScoreInfo;
import com.welrora.app.logic.exam.model.StudentLessonScores;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考试所有学科的详细数据
 * */
public class ExamAllLessonDetailResponse extends BaseAppResponse {

    /**
     * Neither list is ever cleared, so each parseJsonData call appends to what is already here.
     */
    List<ExamLesson> lessonList = new ArrayList<ExamLesson>();
    List<StudentLessonScores> studentList = new ArrayList<StudentLessonScores>();

    //班级总平均分
    LessonsScoreInfo average;
    //班级优秀率
    LessonsScoreInfo excellentRate;
    //班级及格率
    LessonsScoreInfo passRate;

    @Override
    public void parseJsonData(JSONObject jsonObject) {

        JSONArray array = JsonUtil.getJsonArray(jsonObject, "lesson_list");

        // The same index serves both loops, and each loop resets it to 0.
        int i = 0;
        for (i = 0; i < array.length(); ++i) {
            ExamLesson lesson = mGson.fromJson(JsonUtil.getJsonObject(array, i)
                    .toString(), ExamLesson.class);
            lessonList.add(lesson);
        }

        //本地构造总分数据，方便显示
        ExamLesson totolExamLesson = new ExamLesson();
        // These three entries always follow every server lesson, in this order. For example, 3
        // server lessons give 6 entries, with the total at index 3 and grade rank at index 5.
        totolExamLesson.setId(StudentLessonScores.TOTAL_ID);
        totolExamLesson.setLessonName("总分");
        lessonList.add(totolExamLesson);

        ExamLesson classExamLesson = new ExamLesson();
        classExamLesson.setId(StudentLessonScores.CLASSRANKING_ID);
        classExamLesson.setLessonName("班排名");
        lessonList.add(classExamLesson);

        ExamLesson gradrankingExamLesson = new ExamLesson();
        gradrankingExamLesson.setId(StudentLessonScores.GRADERANKING_ID);
        gradrankingExamLesson.setLessonName("级排名");
        lessonList.add(gradrankingExamLesson);

        array = JsonUtil.getJsonArray(jsonObject, "score_list");

        for (i = 0; i < array.length(); ++i) {

            JSONObject studentJsonObject = JsonUtil.getJsonObject(array, i);
            StudentLessonScores studentLessonScores = new StudentLessonScores(studentJsonObject);
            // The number is the row's position plus one, so the first student in score_list gets 1
            // whatever ids the JSON holds.
            studentLessonScores.setStudentSn(i + 1);
            studentList.add(studentLessonScores);
        }

        //平均分，优秀率，及格率
        JSONObject classTotalListObject = JsonUtil.getJsonObject(jsonObject, "class_total_list");
        JSONArray scoreArray = JsonUtil.getJsonArray(classTotalListObject, "average");
        average = new LessonsScoreInfo(scoreArray);
        scoreArray = JsonUtil.getJsonArray(classTotalListObject, "excellent");
        excellentRate = new LessonsScoreInfo(scoreArray);
        scoreArray = JsonUtil.getJsonArray(classTotalListObject, "passing");
        passRate = new LessonsScoreInfo(scoreArray);
    }

    public List<ExamLesson> getLessonList() {
        return lessonList;
    }

    public List<StudentLessonScores> getStudentList() {
        return studentList;
    }

    public LessonsScoreInfo getAverage() {
        return average;
    }

    public LessonsScoreInfo getExcellentRate() {
        return excellentRate;
    }

    public LessonsScoreInfo getPassRate() {
        return passRate;
    }

}
