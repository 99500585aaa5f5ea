/*
 * Reply to a feedback save; parseJsonData ignores the payload, so this response exposes no data of
 * its own.
 */
package com.welrora.app.logic.setting;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class FeedbackResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(JSONObject jsonData) {
    }

}
