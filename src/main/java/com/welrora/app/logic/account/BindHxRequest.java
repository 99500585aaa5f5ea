/*
 * POST request to "/bindhx" that sends the two constructor arguments as the "username" and
 * "bind_type" form values.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class BindHxRequest extends BaseAppRequest {
    public BindHxRequest(String userName, String type) {
        setMethod(POST);
        addStringValue("username", userName);
        addStringValue("bind_type", type);
    }
    @Override
    public String getUrlSuffix() {
        return "/bindhx";
    }
}
