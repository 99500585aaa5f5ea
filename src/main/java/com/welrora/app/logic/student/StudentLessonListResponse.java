/*
 * Parses the response to StudentLessonListRequest: each element of the class_lesson_list array is
 * deserialized with mGson into a StudentLesson and appended to a list that StudentManager caches
 * per student.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentLessonListResponse extends BaseAppResponse {

	// 某学生考过的所有科目列表
	List<StudentLesson> studentLessonList = new ArrayList<StudentLesson>();

	@Override
	public void parseJsonData(JSONObject jsonData) {

		JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "class_lesson_list");
		for (int i = 0; i < jsonArray.length(); i++) {
			// Appending in array order keeps the server's order, which StudentManager's year list
			// and per-year filter both preserve.
			StudentLesson lesson = mGson.fromJson(JsonUtil.getJsonObject(jsonArray, i).toString(), StudentLesson.class);
			studentLessonList.add(lesson);
		}
	}

	public List<StudentLesson> getStudentLessonList() {
		return studentLessonList;
	}
}
