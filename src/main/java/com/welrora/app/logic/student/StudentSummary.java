/*
 * Search result row for one student, filled by Gson deserialization: each @SerializedName maps a
 * JSON key onto a field, such as avatar_small onto avatar, and the getters expose the values
 * read-only.
 */
package com.welrora.app.logic.student;

import com.google.gson.annotations.SerializedName;

public class StudentSummary{

	@SerializedName("stu_id")
	int stuId;
	@SerializedName("stu_name")
	String stuName;
	@SerializedName("avatar_small")
	String avatar;
	@SerializedName("class_name")
	String className;
	@SerializedName("hxusername")
	String hxUserName;
	
	public int getStuId() {
		return stuId;
	}
	public String getStuName() {
		return stuName;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getClassName() {
		return className;
	}
	public String getHxUserName() {
		return hxUserName;
	}
	
}
