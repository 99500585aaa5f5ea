/*
 * Request for lessons with exams included, selected by the is_exam=1 query in the suffix.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class TeacherLessonsAndExamsRequest extends BaseAppRequest {

    @Override
    public String getUrlSuffix() {
        return "/teacher/lesson?is_exam=1";
    }

}
