/*
 * Parses the "student_list" array of a search reply into StudentSummary objects; Gson reads each
 * element from its string form, and the results keep reply order.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchStudentResponse extends BaseAppResponse {

    /**
     * One list per response instance, so repeated parseJsonData calls append, and the getter hands
     * out this list itself.
     */
    List<StudentSummary> studentSummarieList = new ArrayList<StudentSummary>();

    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "student_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            StudentSummary studentSummary = mGson.fromJson(jsonObject.toString(), StudentSummary.class);
            studentSummarieList.add(studentSummary);
        }
    }

    public List<StudentSummary> getStudentSummarieList() {
        return studentSummarieList;
    }

}
