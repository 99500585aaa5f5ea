/*
 * Builds the teacher-list request for one class, sending class_id plus a fixed version value of 2
 * to /classes/teacher.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class ClassTeacherListRequest extends BaseAppRequest {

    public ClassTeacherListRequest(int classId) {
        addIntValue("class_id", classId);
        addIntValue("version", 2);
    }

    @Override
    public String getUrlSuffix() {
        return "/classes/teacher";
    }
}
