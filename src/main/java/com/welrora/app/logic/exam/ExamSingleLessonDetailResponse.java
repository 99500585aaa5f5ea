/*
 * Parses score_list into ScoreWithRank objects, keeping server order. Unlike the other score
 * responses it assigns no sequence number, so every field comes from the JSON alone. ExamManager
 * passes the list to ExamSingleLessonDetailCallback.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.ScoreWithRank;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取班级考试某个学科所有成绩和排行列表
 * */
public class ExamSingleLessonDetailResponse extends BaseAppResponse {

    /**
     * Never cleared, so each parse call appends to it.
     */
    List<ScoreWithRank> scoreWithRankList = new ArrayList<ScoreWithRank>();

    @Override
    public void parseJsonData(JSONObject jsonObject) {

        JSONArray array = JsonUtil.getJsonArray(jsonObject, "score_list");
        for (int i =0; i<array.length(); ++i) {
            ScoreWithRank scoreWithRank = mGson.fromJson(JsonUtil.getJsonObject(array, i).toString(), ScoreWithRank.class);
            scoreWithRankList.add(scoreWithRank);
        }
    }

    public List<ScoreWithRank> getScoreWithRankList() {
        return scoreWithRankList;
    }
}
