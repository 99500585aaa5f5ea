/*
 * Parses one page of exam publish history from the history_list array, mapping each element onto
 * an ExamScoreHistory with the inherited mGson.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.teacher.model.ExamScoreHistory;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishHistoryListResponse extends BaseAppResponse {

    /**
     * Starts empty and is filled only by parseJsonData, in array order; the getter returns this
     * same list, not a copy.
     */
    List<ExamScoreHistory> examScoreHistroyList = new ArrayList<>();

    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "history_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            ExamScoreHistory examScoreHistory = mGson.fromJson(jsonObject.toString(), ExamScoreHistory.class);
            examScoreHistroyList.add(examScoreHistory);
        }
    }

    public List<ExamScoreHistory> getExamScoreHistroyList() {
        return examScoreHistroyList;
    }
}
