/*
 * Response for "/parent/bind" whose parsing reads nothing from the JSON body.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class BindParentResponse extends BaseAppResponse {
    @Override
    public void parseJsonData(JSONObject rootObject) {

    }
}
