/*
 * Requests every lesson's scores across the exams of one grade year, sending "stu_id" and
 * "grade_year" to /student/lesson/all, just as StudentAllLessonDetail2Request does.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 请求学生各科目历次考试成绩
 *
 * 
 */
public class StudentAllLessonDetailRequest extends BaseAppRequest {

    /**
     * 
     * @param stuId 学生id
     */
    public StudentAllLessonDetailRequest(int stuId,int gradeYear) {
        addIntValue("stu_id", stuId);
        addIntValue("grade_year", gradeYear);
    }

    @Override
    public String getUrlSuffix() {
        return "/student/lesson/all";
    }

}
