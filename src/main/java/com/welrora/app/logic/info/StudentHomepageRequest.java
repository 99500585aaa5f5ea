/*
 * Builds the student home page request, sending stu_id as an int parameter to /student/info.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class StudentHomepageRequest extends BaseAppRequest {

    public StudentHomepageRequest(int stuId){
        addIntValue("stu_id", stuId);
    }

    @Override
    public String getUrlSuffix() {
        return "/student/info";
    }
}
