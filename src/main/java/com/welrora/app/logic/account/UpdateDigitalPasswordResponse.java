/*
 * Accepts the reply to the "/password/forget" call; parseJsonData reads no fields.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class UpdateDigitalPasswordResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(JSONObject jsonData) {

    }
}
