/*
 * Parses the recent-exam reply. Each object of its exam_lesson_list array becomes a
 * ClassRecentLessonInfo through Gson, and these are collected in array order.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassRecentExamInfoResponse extends BaseAppResponse {

    List<ClassRecentLessonInfo> recentLessonInfos = new ArrayList<>();

    @Override
    public void parseJsonData(JSONObject jsonObject) {
        JSONArray array = JsonUtil.getJsonArray(jsonObject, "exam_lesson_list");
        // An empty array leaves the list empty. Because the list is created with the object, the
        // getter then returns an empty list rather than null.
        for(int i = 0 ; i < array.length(); i++){
            ClassRecentLessonInfo lessonInfo = mGson.fromJson(JsonUtil.getJsonObject(array, i).toString(), ClassRecentLessonInfo.class);
            recentLessonInfos.add(lessonInfo);
        }
    }

    public List<ClassRecentLessonInfo> getRecentLessonInfos() {
        return recentLessonInfos;
    }
}
