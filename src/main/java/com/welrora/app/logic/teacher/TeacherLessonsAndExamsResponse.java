/*
 * Parses one response that carries two arrays, exam_list into Exam objects and lesson_list into
 * Lesson objects, each element mapped with the inherited mGson. The two lists are filled in that
 * order and exposed by separate getters.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.teacher.model.Lesson;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherLessonsAndExamsResponse extends BaseAppResponse {
    /**
     * Both lists start empty and are returned by reference from their getters.
     */
    List<Exam> examList = new ArrayList<Exam>();
    List<Lesson> lessonList = new ArrayList<Lesson>();

    @Override
    public void parseJsonData(JSONObject jsonData) {
        // Exams come first; the same jsonArray variable is reassigned below for lessons, so each
        // loop reads only its own array.
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "exam_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            Exam exam = mGson.fromJson(jsonObject.toString(), Exam.class);
            examList.add(exam);
        }

        jsonArray = JsonUtil.getJsonArray(jsonData, "lesson_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            Lesson lesson = mGson.fromJson(jsonObject.toString(), Lesson.class);
            lessonList.add(lesson);
        }
    }

    public List<Exam> getExamList() {
        return examList;
    }

    public List<Lesson> getLessonList() {
        return lessonList;
    }

}
