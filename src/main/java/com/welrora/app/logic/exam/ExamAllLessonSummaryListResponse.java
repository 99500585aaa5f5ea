/*
 * Parses a class's exam history across all lessons into ExamAllLessonsSummary objects, one per
 * score_list entry, keeping server order. Each entry is turned back into JSON text and mapped by
 * the inherited mGson. ExamManager hands the list to ExamAllLessonSummaryListCallback.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.ExamAllLessonsSummary;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取班级考试所有历史成绩列表
 * */
public class ExamAllLessonSummaryListResponse extends BaseAppResponse {

    /**
     * Appended to on each parse and returned as is by the getter.
     */
    List<ExamAllLessonsSummary> examAllLessonsSummaryList = new ArrayList<ExamAllLessonsSummary>();

    @Override
    public void parseJsonData(JSONObject jsonObject) {

        JSONArray scoreArray = JsonUtil.getJsonArray(jsonObject, "score_list");
        for(int i=0;i<scoreArray.length();++i){
            JSONObject scoreObject = JsonUtil.getJsonObject(scoreArray, i);
            ExamAllLessonsSummary examAllLessonsSummary = mGson.fromJson(scoreObject.toString(), ExamAllLessonsSummary.class);
            examAllLessonsSummaryList.add(examAllLessonsSummary);

        }

    }

    public List<ExamAllLessonsSummary> getExamAllLessonsSummaryList() {
        return examAllLessonsSummaryList;
    }
}
