/*
 * Parses the student home page reply by handing the whole data object to Gson. Its top-level keys
 * map straight onto the StudentHomePage fields.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class StudentHomepageResponse extends BaseAppResponse {

    StudentHomePage studentHomePage;

    @Override
    public void parseJsonData(JSONObject jsonObject) {
        studentHomePage = mGson.fromJson(jsonObject.toString(), StudentHomePage.class);
    }

    public StudentHomePage getStudentHomePage() {
        return studentHomePage;
    }
}
