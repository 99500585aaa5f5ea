/*
 * Builds the teacher profile request, sending teacher_id as an int parameter to /teacher/profile.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class TeacherProfileRequest extends BaseAppRequest {

    public TeacherProfileRequest(int teacherId) {
        addIntValue("teacher_id", teacherId);
    }

    @Override
    public String getUrlSuffix() {
        return "/teacher/profile";
    }
}
