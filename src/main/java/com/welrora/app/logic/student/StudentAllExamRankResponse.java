/*
 * Reads the "exam_list" array of a rank reply into RankInfo objects in reply order;
 * getRankInfoList returns the accumulating list itself, so a second parse call would add to the
 * first results.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentAllExamRankResponse extends BaseAppResponse {

    List<RankInfo> rankInfoList = new ArrayList<RankInfo>();

    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "exam_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            RankInfo rankInfo= mGson.fromJson(jsonObject.toString(), RankInfo.class);
            rankInfoList.add(rankInfo);
        }
    }

    public List<RankInfo> getRankInfoList(){
        return rankInfoList;
    }
}
