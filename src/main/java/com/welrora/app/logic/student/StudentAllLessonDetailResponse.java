/*
 * Builds an AllReportInfo from a whole-year report reply. Gson reads each "score_list" element
 * into an AllScoreListInfo and each "sum_score_list" element into an AllSumScoreListInfo, in reply
 * order. Only after both arrays are read are the lists attached to the report, which
 * getSocoreCount then pivots into a table.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有课程所有考试
 *
 * 
 */
public class StudentAllLessonDetailResponse extends BaseAppResponse {

    /**
     * The setters store these list objects themselves, so the report and this response share them,
     * and another parse call would append to the same lists.
     */
    AllReportInfo allReportInfo = new AllReportInfo();
    List<AllScoreListInfo> scoreList = new ArrayList<AllScoreListInfo> ();
    List<AllSumScoreListInfo>  sumScoreList= new ArrayList<AllSumScoreListInfo> ();
    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "score_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            AllScoreListInfo allScoreListInfo= mGson.fromJson(jsonObject.toString(), AllScoreListInfo.class);
            scoreList.add(allScoreListInfo);
        }
        JSONArray jsonArray2 = JsonUtil.getJsonArray(jsonData, "sum_score_list");
        for (int i = 0; i < jsonArray2.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray2, i);
            AllSumScoreListInfo allSumScoreListInfo= mGson.fromJson(jsonObject.toString(), AllSumScoreListInfo.class);
            sumScoreList.add(allSumScoreListInfo);
        }
        if (scoreList!=null) {
        allReportInfo.setScore_list(scoreList);
        }
        if (sumScoreList!=null) {
        allReportInfo.setSum_score_list(sumScoreList);
        }

    }

    public AllReportInfo getAllReportInfo(){
        return allReportInfo;
    }


}
