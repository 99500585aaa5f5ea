/*
 * Parses the class student reply into two parts: the class record from the "class" object, and a
 * list of Student objects that Gson builds from each entry of student_list, in order.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassStudentListResponse extends BaseAppResponse {

    ClassInfo classInfo;
    List<Student> studentList = new ArrayList<>();

    @Override
    public void parseJsonData(JSONObject jsonObject) {
        // The class record is read first and kept apart from the list. InfoManager stores both
        // under the class id it requested.
        classInfo = mGson.fromJson(JsonUtil.getJsonObject(jsonObject, "class").toString(), ClassInfo.class);

        JSONArray array = JsonUtil.getJsonArray(jsonObject, "student_list");
        for(int i = 0 ; i < array.length(); i++){
            Student student = mGson.fromJson(JsonUtil.getJsonObject(array, i).toString(), Student.class);
            studentList.add(student);
        }
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public List<Student> getStudentList() {
        return studentList;
    }
}
