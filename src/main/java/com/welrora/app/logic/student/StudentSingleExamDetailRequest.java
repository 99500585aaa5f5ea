/*
 * Sends stu_id and exam_id to the /student/exam/score URL suffix; StudentManager pairs it with
 * StudentSingleExamDetailResponse.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 单次考试详情
 */
public class StudentSingleExamDetailRequest extends BaseAppRequest {

	public StudentSingleExamDetailRequest(int studentId , int examId) {
		
		addIntValue("stu_id", studentId);
		addIntValue("exam_id", examId);
	}
	
	@Override
	public String getUrlSuffix() {
		return "/student/exam/score";
	}
}
