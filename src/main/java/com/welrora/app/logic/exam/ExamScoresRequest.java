/*
 * Builds the request for one lesson's scores in one class exam, sending four integer parameters to
 * the "/exam/score" suffix.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class ExamScoresRequest extends BaseAppRequest {

    public ExamScoresRequest(int classId, int lessonId, int examId, int order){
        addIntValue("class_id", classId);
        addIntValue("lesson_id", lessonId);
        addIntValue("exam_id", examId);
        addIntValue("order_by", order);
    }



    @Override
    public String getUrlSuffix() {
        return "/exam/score";
    }
}
