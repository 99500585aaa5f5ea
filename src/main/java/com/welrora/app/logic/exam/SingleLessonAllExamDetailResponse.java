/*
 * Parses one lesson's scores across all exams into exam columns from exam_list and one ExamScores
 * row per score_list entry. Exams are mapped by mGson. Each student row is built from its raw
 * JSONObject and numbered by its position. ExamManager passes both lists to
 * SingleLessonAllExamDetailCallback.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScores;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取班级考试某个学科的所有考试成绩
 * */
public class SingleLessonAllExamDetailResponse extends BaseAppResponse {

    List<Exam> examList = new ArrayList<Exam>();
    List<ExamScores> studentList = new ArrayList<ExamScores>();

    @Override
    public void parseJsonData(JSONObject jsonObject) {

        JSONArray array = JsonUtil.getJsonArray(jsonObject, "exam_list");

        // One index serves both loops, and each loop resets it to 0.
        int i = 0;
        for(i=0; i<array.length();++i) {
            Exam exam= mGson.fromJson(JsonUtil.getJsonObject(array, i).toString(), Exam.class);

            examList.add(exam);
        }

        array = JsonUtil.getJsonArray(jsonObject, "score_list");

        for(i=0; i<array.length();++i) {

            JSONObject studentJsonObject=JsonUtil.getJsonObject(array, i);

            ExamScores studentExamScores = new ExamScores(studentJsonObject);

            // The number is the row's position plus one. For example, the first row gets 1 and the
            // fifth gets 5.
            studentExamScores.setStudentSn(i + 1);
            studentList.add(studentExamScores);
        }

    }

    public List<Exam> getExamList() {
        return examList;
    }

    public List<ExamScores> getStudentList() {
        return studentList;
    }

}
