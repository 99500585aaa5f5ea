/*
 * Maps the whole JSON body onto one TeacherOneCardInfo with the inherited mGson, kept in a public
 * field that getTeacherOneCardInfo also returns.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.ui.onecard.domain.TeacherOneCardInfo;

import org.json.JSONObject;

public class OnSchoolResponse extends BaseAppResponse {

    public TeacherOneCardInfo teacherOneCardInfo;


    @Override
    public void parseJsonData(JSONObject jsonObject) {
        teacherOneCardInfo=mGson.fromJson(jsonObject.toString(),TeacherOneCardInfo.class);
    }

    public TeacherOneCardInfo getTeacherOneCardInfo() {
        return teacherOneCardInfo;
    }
}
