/*
 * Parses a bind-teacher reply by reading its "teacher" object and letting the inherited Gson
 * instance map it into a Teacher, which getTeacher returns.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class BindTeacherResponse extends BaseAppResponse {
	Teacher teacher;

	@Override
	public void parseJsonData(JSONObject jsonData) {
		JSONObject teacherJson = JsonUtil.getJsonObject(jsonData, "teacher");

		teacher = mGson.fromJson(teacherJson.toString(), Teacher.class);
	}

	public Teacher getTeacher() {
		return teacher;
	}
}
