/*
 * Parses the "exam_list" array of the reply into Exam objects through Gson, one element at a time,
 * and keeps them in reply order for getExamList, which returns the list itself rather than a copy.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求学生考试列表
 *
 * 
 */
public class StudentExamListResponse extends BaseAppResponse {

    List<Exam> examList = new ArrayList<Exam>();

    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "exam_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            Exam exam = mGson.fromJson(jsonObject.toString(), Exam.class);
            examList.add(exam);
        }
    }

    public List<Exam> getExamList() {
        return examList;
    }

}
