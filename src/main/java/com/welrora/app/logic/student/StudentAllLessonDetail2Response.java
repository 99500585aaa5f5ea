/*
 * Parses a whole-year report reply into an AllReportInfo, with Gson converting the elements one at
 * a time. The "score_list" array becomes AllScoreListInfo entries and "sum_score_list" becomes
 * AllSumScoreListInfo entries. Both lists are then handed to the report object, and
 * AllReportInfo.getSocoreCount needs both because it iterates them. Parsing matches
 * StudentAllLessonDetailResponse step for step.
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
public class StudentAllLessonDetail2Response extends BaseAppResponse {

    /**
     * The report keeps references to scoreList and sumScoreList, not copies, so later changes to
     * these lists show through getAllReportInfo.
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
            JSONObject jsonObject1 = JsonUtil.getJsonObject(jsonArray2, i);
            AllSumScoreListInfo allSumScoreListInfo= mGson.fromJson(jsonObject1.toString(), AllSumScoreListInfo.class);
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
