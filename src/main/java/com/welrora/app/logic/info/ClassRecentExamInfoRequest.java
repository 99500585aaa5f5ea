/*
 * Builds the recent-exam request for one class, sending class_id as an int parameter to
 * /classes/exam.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class ClassRecentExamInfoRequest extends BaseAppRequest {

    public ClassRecentExamInfoRequest(int classId) {
        addIntValue("class_id", classId);
    }

    @Override
    public String getUrlSuffix() {
        return "/classes/exam";
    }
}
