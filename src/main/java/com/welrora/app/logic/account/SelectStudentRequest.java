/*
 * Sends the chosen student's id as stu_id to the "/student/select" suffix.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class SelectStudentRequest extends BaseAppRequest {

	public SelectStudentRequest(int stuId) {
		addIntValue("stu_id", stuId);
	}

	@Override
	public String getUrlSuffix() {
		return "/student/select";
	}

}
