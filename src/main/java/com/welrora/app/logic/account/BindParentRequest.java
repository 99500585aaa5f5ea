/*
 * GET request to "/parent/bind"; only the name argument is sent, as the "code" parameter.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class BindParentRequest extends BaseAppRequest {
    public BindParentRequest(String name, String number) {
        setMethod(GET);
        addStringValue("code", name);
    }
    @Override
    public String getUrlSuffix() {
        return "/parent/bind";
    }
}
