/*
 * Builds the request for one lesson's scores across all of a class's exams, sending class_id and
 * lesson_id to "/exam/score/all".
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 获取班级考试某个学科的所有考试成绩
 * */
public class SingleLessonAllExamDetailRequest extends BaseAppRequest {

    public SingleLessonAllExamDetailRequest(int classId, int lessonId){
        addIntValue("class_id", classId);
        addIntValue("lesson_id", lessonId);
    }

    @Override
    public String getUrlSuffix() {
        return "/exam/score/all";
    }
}
