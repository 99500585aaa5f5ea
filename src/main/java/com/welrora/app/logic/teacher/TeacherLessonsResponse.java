/*
 * Parses the lesson_list array into Lesson objects with the inherited mGson, keeping array order;
 * the same path with is_exam=1 is parsed by the lessons-and-exams response.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.teacher.model.Lesson;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherLessonsResponse extends BaseAppResponse {
    /**
     * Starts empty and is returned by reference; parseJsonData only appends to it.
     */
    List<Lesson> lessonList = new ArrayList<Lesson>();

    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "lesson_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            Lesson lesson = mGson.fromJson(jsonObject.toString(), Lesson.class);
            lessonList.add(lesson);
        }
    }

    public List<Lesson> getLessonList() {
        return lessonList;
    }

}
