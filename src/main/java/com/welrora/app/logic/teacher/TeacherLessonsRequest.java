/*
 * Request for lessons without exams, chosen by is_exam=0 in the suffix; compare the is_exam=1
 * request.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class TeacherLessonsRequest extends BaseAppRequest {

    @Override
    public String getUrlSuffix() {
        return "/teacher/lesson?is_exam=0";
    }

}
