/*
 * Turns a login reply into the user, the user's groups, an optional teacher with its type, the
 * students and a sign flag, all filled in one parseJsonData pass. The lists start empty, so an
 * empty array in the reply yields an empty list, not null.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginResponse extends BaseAppResponse {
	Teacher teacher;
	List<Student> studentList = new ArrayList<Student>();
	User user;
	List<UserGroup> userGroups = new ArrayList<UserGroup>();
	int isSign = 0;

	@Override
	public void parseJsonData(JSONObject jsonData) {
		JSONObject userJson = JsonUtil.getJsonObject(jsonData, "user");
		user = mGson.fromJson(userJson.toString(), User.class);
		JSONArray userGroupJson = JsonUtil.getJsonArray(jsonData, "group_list");
		for (int i = 0; i < userGroupJson.length(); i++) {
			UserGroup userGroup = mGson.fromJson(JsonUtil.getJsonObject(
					userGroupJson, i).toString(), UserGroup.class);
			userGroups.add(userGroup);
		}
		// When teacher_info is absent or JSON null, teacher stays null, so callers of getTeacher
		// must check for it.
		if (!jsonData.isNull("teacher_info")) {
			teacher = mGson.fromJson(JsonUtil.getJsonObject(jsonData,
					"teacher_info").toString(), Teacher.class);
			// A missing or non-integer teacher_type makes getInt throw; the catch keeps the
			// teacher with its type unset.
			try {
				teacher.setTeacherType(jsonData.getInt("teacher_type"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		JSONArray studentArray = JsonUtil.getJsonArray(jsonData, "student_list");
		for (int i = 0; i < studentArray.length(); i++) {
			Student student = mGson.fromJson(JsonUtil.getJsonObject(
					studentArray, i).toString(), Student.class);
			studentList.add(student);
		}
		// is_sign falls back to 0 when the reply lacks it.
		isSign = JsonUtil.getInt(jsonData, "is_sign", 0);
	}

	public Teacher getTeacher() {
		return teacher;
	}

	public List<Student> getStudentList() {
		return studentList;
	}

	public User getUser() {
		return user;
	}

	public List<UserGroup> getUserGroups() {
		return userGroups;
	}

	public int getIsSign() {
		return isSign;
	}
}
