/*
 * Builds the request for a class's exam history in one lesson, sending class_id and lesson_id to
 * the "/exam/class/lesson" suffix.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 获取班级考试某个学科所有历史成绩列表
 * */
public class ExamSingleLessonSummaryListRequest extends BaseAppRequest{

    public ExamSingleLessonSummaryListRequest(int classId, int lessonId){
        addIntValue("class_id", classId);
        addIntValue("lesson_id", lessonId);
    }

    @Override
    public String getUrlSuffix() {
        return "/exam/class/lesson";
    }
}
