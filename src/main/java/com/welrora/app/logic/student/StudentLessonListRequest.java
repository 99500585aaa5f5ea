/*
 * Requests a student's lesson list at /student/lesson; the constructor argument, named classId, is
 * sent under key "stu_id".
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 学生科目列表
 * 
 */
public class StudentLessonListRequest extends BaseAppRequest {

    public StudentLessonListRequest(int classId) {
        addIntValue("stu_id", classId);
    }

    @Override
    public String getUrlSuffix() {
        return "/student/lesson";
    }
}
