/*
 * Request for the teacher's class list; it adds no parameters, only a suffix.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class TeacherClassListRequest extends BaseAppRequest {

    @Override
    public String getUrlSuffix() {
        return "/teacher/classes";
    }

}
