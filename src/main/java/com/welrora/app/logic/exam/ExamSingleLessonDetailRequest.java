/*
 * Builds the request for the ranked scores of one lesson in one exam, sending class, lesson, exam
 * and order_by integers to "/exam/score/detail". ExamManager.requestExamSingleLessonDetail sends
 * it.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 获取班级考试某个学科所有成绩和排行列表
 * */
public class ExamSingleLessonDetailRequest extends BaseAppRequest {


    public ExamSingleLessonDetailRequest(int classId, int lessonId, int examId, int order) {
        addIntValue("class_id", classId);
        addIntValue("lesson_id", lessonId);
        addIntValue("exam_id", examId);
        addIntValue("order_by", order);
    }

    @Override
    public String getUrlSuffix() {
        return "/exam/score/detail";
    }
}
