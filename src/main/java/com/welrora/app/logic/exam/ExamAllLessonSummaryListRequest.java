/*
 * Builds the request for a class's exam history across all lessons, sending only class_id to the
 * "/exam/class" suffix.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 获取班级考试所有历史成绩列表
 * */
public class ExamAllLessonSummaryListRequest extends BaseAppRequest {

    public ExamAllLessonSummaryListRequest(int classId){
        addIntValue("class_id", classId);
    }

    @Override
    public String getUrlSuffix() {
        return "/exam/class";
    }



}
