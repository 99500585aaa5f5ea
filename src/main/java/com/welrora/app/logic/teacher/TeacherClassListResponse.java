/*
 * Parses the class_list array into ClassInfo objects, one per element, using the inherited mGson,
 * and exposes them in array order.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.info.ClassInfo;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherClassListResponse extends BaseAppResponse {

    /**
     * Starts empty and grows only in parseJsonData, so a second parse would append to the first
     * result; the getter returns this list itself.
     */
    List<ClassInfo> classInfoList = new ArrayList<ClassInfo>();

    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "class_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            ClassInfo classInfo = mGson.fromJson(jsonObject.toString(), ClassInfo.class);
            classInfoList.add(classInfo);
        }
    }

    public List<ClassInfo> getClassInfoList() {
        return classInfoList;
    }
}
