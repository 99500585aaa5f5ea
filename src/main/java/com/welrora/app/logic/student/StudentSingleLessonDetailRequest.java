/*
 * Sends stu_id, grade_year and lesson_id to the /student/lesson/score URL suffix, asking for one
 * lesson's scores in that year.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class StudentSingleLessonDetailRequest extends BaseAppRequest {

	public StudentSingleLessonDetailRequest(int studentId, int year, int lessonId) {
		
		addIntValue("stu_id", studentId);
		addIntValue("grade_year", year);
		addIntValue("lesson_id", lessonId);
	}
	
	@Override
	public String getUrlSuffix() {
		return "/student/lesson/score";
	}
}
