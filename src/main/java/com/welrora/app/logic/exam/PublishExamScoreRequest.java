/*
 * Builds a POST request that submits a class's scores for one lesson of an exam to
 * "/exam/score/public". The whole score list travels as a single JSON text field.
 */
package com.welrora.app.logic.exam;

import com.google.gson.Gson;
import com.welrora.app.logic.base.protocol.BaseAppRequest;
import com.welrora.app.logic.exam.model.Score;

import java.util.List;

/**
 * 录入成绩
 * */
public class PublishExamScoreRequest extends BaseAppRequest {

    public PublishExamScoreRequest(int classId, int lessonId, int examId, List<Score> scoreList,  boolean needSign, boolean publishNow, int fullScore){
        setMethod(POST);
        addIntValue("exam_id", examId);
        addIntValue("class_id", classId);
        addIntValue("lesson_id", lessonId);
        addStringValue("score_json_text", buildScoreJson(scoreList));
        // Booleans are sent as 1 or 0. For example, needSign true and publishNow false send
        // parent_sign=1 and publish=0.
        addIntValue("parent_sign", needSign ? 1 : 0);
        addIntValue("publish", publishNow ? 1 : 0);
        addIntValue("full_score", fullScore);
    }

    @Override
    public String getUrlSuffix() {
        return "/exam/score/public";
    }

    /**
     * Serializes the whole list into one JSON array string, using a new Gson for each call.
     */
    public String buildScoreJson(List<Score> scoreList) {
        Gson gson = new Gson();
        return gson.toJson(scoreList);
    }
}
