/*
 * Builds the student-list request for one class, sending class_id as an int parameter to
 * /classes/student.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class ClassStudentListRequest extends BaseAppRequest {

    public ClassStudentListRequest(int classId) {
        addIntValue("class_id", classId);
    }

    @Override
    public String getUrlSuffix() {
        return "/classes/student";
    }
}
