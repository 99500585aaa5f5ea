/*
 * Parses the class teacher reply into TeacherSummary objects from teacher_list. The entry whose id
 * matches the separate class_teacher object is marked as the owner type.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassTeacherListResponse extends BaseAppResponse {

    List<TeacherSummary> teacherList = new ArrayList<>();

    @Override
    public void parseJsonData(JSONObject jsonObject) {
        JSONArray array = JsonUtil.getJsonArray(jsonObject, "teacher_list");

        //班主任信息
        JSONObject jo = JsonUtil.getJsonObject(jsonObject, "class_teacher");
        // The class_teacher object is parsed only to read its id. It is not added to the list
        // itself.
        TeacherSummary _teacher = mGson.fromJson(jo.toString(), TeacherSummary.class);

        for (int i = 0; i < array.length(); i++) {
            TeacherSummary teacher = mGson.fromJson(JsonUtil.getJsonObject(array, i).toString(), TeacherSummary.class);
            // Matching uses teacherId alone. For example, with class_teacher id 7 and list ids 3
            // and 7, only the second entry becomes TYPE_OWNER_TEACHER, and the first keeps the
            // server's teacher_type.
            if (_teacher.teacherId == teacher.teacherId) {
                teacher.teacherType = TeacherSummary.TYPE_OWNER_TEACHER;
            }
            teacherList.add(teacher);
        }
    }

    public List<TeacherSummary> getTeacherList() {
        return teacherList;
    }
}
