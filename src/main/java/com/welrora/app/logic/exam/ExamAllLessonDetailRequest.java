/*
 * Builds the request for every lesson's scores in one class exam, sending class, exam and ordering
 * integers to the "/exam/score/exam" suffix.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 考试所有学科的详细数据
 * */
public class ExamAllLessonDetailRequest extends BaseAppRequest{

    public ExamAllLessonDetailRequest(int classId, int examId, int order) {
        addIntValue("class_id", classId);
        addIntValue("exam_id", examId);
        addIntValue("order_by_lesson_id", order);
    }

    @Override
    public String getUrlSuffix() {
        return "/exam/score/exam";
    }
}
