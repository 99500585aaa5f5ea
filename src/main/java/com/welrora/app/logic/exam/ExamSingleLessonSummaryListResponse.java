/*
 * Parses a class's exam history in one lesson into ExamSingleLessonSummary objects, one per
 * score_list entry, keeping server order. Each object is mapped by the inherited mGson from the
 * entry's JSON text. ExamManager hands the list to ExamSingleLessonSummaryListCallback.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.ExamSingleLessonSummary;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取班级考试某个学科所有历史成绩列表
 * */
public class ExamSingleLessonSummaryListResponse extends BaseAppResponse {

    /**
     * Never cleared, so a second parse appends after the first results. The getter returns this
     * same list, not a copy.
     */
    List<ExamSingleLessonSummary> examSingleLessonSummaryList = new ArrayList<ExamSingleLessonSummary>();

    @Override
    public void parseJsonData(JSONObject jsonObject) {

        JSONArray scoreArray = JsonUtil.getJsonArray(jsonObject, "score_list");
        for(int i=0;i<scoreArray.length();++i){
            JSONObject scoreObject = JsonUtil.getJsonObject(scoreArray, i);
            ExamSingleLessonSummary examSingleLessonSummary = mGson.fromJson(scoreObject.toString(), ExamSingleLessonSummary.class);

            examSingleLessonSummaryList.add(examSingleLessonSummary);
        }

    }

    public List<ExamSingleLessonSummary> getExamSingleLessonSummaryList() {
        return examSingleLessonSummaryList;
    }
}
