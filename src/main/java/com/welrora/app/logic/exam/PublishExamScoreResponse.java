/*
 * parseJsonData reads no fields, so this response carries no parsed data.
 */
package com.welrora.app.logic.exam;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class PublishExamScoreResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(JSONObject jsonObject) {

    }
}
