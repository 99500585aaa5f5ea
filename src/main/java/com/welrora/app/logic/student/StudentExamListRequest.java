/*
 * Requests a student's exam list, sending only "stu_id" to /student/exam with the base class's
 * default method.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 请求学生考试列表
 *
 * 
 */
public class StudentExamListRequest extends BaseAppRequest {

    /**
     * @param studentId 学生id
     */
    public StudentExamListRequest(int studentId) {

        addIntValue("stu_id", studentId);
    }

    @Override
    public String getUrlSuffix() {
        return "/student/exam";
    }


}
