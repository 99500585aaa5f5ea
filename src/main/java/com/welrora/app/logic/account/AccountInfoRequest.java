/*
 * Request for the signed-in account's own details, sent to the "/me" URL suffix.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class AccountInfoRequest extends BaseAppRequest {
    @Override
    public String getUrlSuffix() {
        return "/me";
    }
}
