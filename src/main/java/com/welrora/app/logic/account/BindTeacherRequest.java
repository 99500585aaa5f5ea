/*
 * POST request to "/teacher/check" that sends the name as "teacher_name" and the number as
 * "certificate".
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class BindTeacherRequest extends BaseAppRequest {
    public BindTeacherRequest(String name, String number) {
        setMethod(POST);
        addStringValue("teacher_name", name);
        addStringValue("certificate", number);
    }

    @Override
    public String getUrlSuffix() {
        return "/teacher/check";
    }
}
