/*
 * Holds one entry of a notification's sign list, filled by Gson. SerializedName maps JSON keys
 * such as "sing_type", "stu_id" and "pname" onto fields, and the unannotated id and pid use their
 * own names as keys.
 */
package com.welrora.app.logic.notification;

import com.google.gson.annotations.SerializedName;

public class ParentSign {

	int id;
	@SerializedName("sing_type")
	int signType;
	@SerializedName("stu_id")
	int studentId;
	@SerializedName("stu_name")
	String studentName;
	int pid;
	@SerializedName("pname")
	String pName;

	public int getId() {
		return id;
	}

	public int getSignType() {
		return signType;
	}

	public int getStudentId() {
		return studentId;
	}

	public String getStudentName() {
		return studentName;
	}

	public int getPid() {
		return pid;
	}

	public String getpName() {
		return pName;
	}

}
