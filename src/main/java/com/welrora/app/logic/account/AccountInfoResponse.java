/*
 * Turns the account-info JSON into typed objects for AccountManager. It reads the user, the group
 * list, an optional teacher with its type, the student list, a sign flag and a tag list, and each
 * getter then hands back the parsed value. The list fields start empty, so any list that is not
 * filled from the response is returned as an empty list rather than null.
 */
package com.welrora.app.logic.account;

import com.google.gson.reflect.TypeToken;
import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.logic.info.Student;
import com.welrora.app.logic.teacher.model.Teacher;
import com.welrora.app.utils.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountInfoResponse extends BaseAppResponse {
    User user;
    Teacher teacher;
    List<Student> studentList = new ArrayList<>();
    List<UserGroup> userGroups = new ArrayList<>();

    /**
     * Raw flag from "is_sign"; AccountManager treats only the value 1 as signed.
     */
    int isSign = 0;
    List<String> tagList = new ArrayList<>();

    @Override
    public void parseJsonData(JSONObject rootObject) {
        JSONObject userJson = JsonUtil.getJsonObject(rootObject, "user");
        user = mGson.fromJson(userJson.toString(), User.class);


        JSONArray userGroupJson = JsonUtil.getJsonArray(rootObject, "group_list");
        for (int i = 0; i < userGroupJson.length(); i++) {
            JSONObject object = JsonUtil.getJsonObject(userGroupJson, i);
            UserGroup userGroup = mGson.fromJson(object.toString(), UserGroup.class);
            userGroups.add(userGroup);
        }
        // The teacher is parsed only when "teacher_info" exists and is not JSON null; otherwise
        // teacher stays null.
        if (!rootObject.isNull("teacher_info")) {
            JSONObject teacherObject = JsonUtil.getJsonObject(rootObject, "teacher_info");
            teacher = mGson.fromJson(teacherObject.toString(), Teacher.class);
            try {
                // The type is read from the root object, not from inside "teacher_info". If it is
                // missing, the exception is printed and the teacher keeps whatever type Gson gave
                // it.
                teacher.setTeacherType(rootObject.getInt("teacher_type"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        JSONArray studentArray = JsonUtil.getJsonArray(rootObject, "student_list");
        for (int i = 0; i < studentArray.length(); i++) {
            JSONObject object = JsonUtil.getJsonObject(studentArray, i);
            Student student = mGson.fromJson(object.toString(), Student.class);
            studentList.add(student);
        }
        // Defaults to 0 when "is_sign" is absent.
        isSign = JsonUtil.getInt(rootObject, "is_sign", 0);
        JSONArray tagArray = JsonUtil.getJsonArray(rootObject, "tag_list");
        // With a missing or empty "tag_list", tagList keeps its initial empty list.
        if (tagArray != null && tagArray.length() > 0) {
            // A TypeToken is needed because List<String> loses its element type at runtime and
            // Gson must know it.
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            tagList = mGson.fromJson(tagArray.toString(), listType);
        }
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public List<Student> getStudentList() {
        return studentList;
    }


    public User getUser() {
        return user;
    }

    public List<UserGroup> getUserGroups() {
        return userGroups;
    }

    public int getIsSign() {
        return isSign;
    }

    public List<String> getTagList() {
        return tagList;
    }
}
