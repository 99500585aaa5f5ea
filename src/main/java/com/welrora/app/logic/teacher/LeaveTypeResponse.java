/*
 * Response for the leave-type change; parseJsonData keeps nothing from the body.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class LeaveTypeResponse extends BaseAppResponse {


    @Override
    public void parseJsonData(JSONObject jsonObject) {

    }
}
