/*
 * Parses a teacher profile reply by reading the teacher_info object and converting it with Gson
 * into a Teacher. InfoManager then stores that Teacher by teacher id.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class TeacherProfileResponse extends BaseAppResponse {

    Teacher teacher;

    @Override
    public void parseJsonData(JSONObject jsonObject) {
        teacher = mGson.fromJson(JsonUtil.getJsonObject(jsonObject, "teacher_info").toString(), Teacher.class);
    }

    public Teacher getTeacher(){
        return teacher;
    }
}
