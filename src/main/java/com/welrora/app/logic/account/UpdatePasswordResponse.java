/*
 * Accepts the reply to the "/password" call; parseJsonData reads no fields.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class UpdatePasswordResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(JSONObject jsonData) {

    }
}
