/*
 * Maps the reply's "stu_info" object into a Student with the inherited Gson instance; getStudent
 * returns null until parseJsonData has run.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.info.Student;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class SelectStudentResponse extends BaseAppResponse {
	Student student;

	@Override
	public void parseJsonData(JSONObject jsonData) {
		student = mGson.fromJson(JsonUtil.getJsonObject(jsonData, "stu_info")
				.toString(), Student.class);
	}

	public Student getStudent() {
		return student;
	}
}
