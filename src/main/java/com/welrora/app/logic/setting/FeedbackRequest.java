/*
 * Builds the POST request that submits a user's feedback text, sending it under the key "feedback"
 * to the feedback save endpoint.
 */
package com.welrora.app.logic.setting;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class FeedbackRequest extends BaseAppRequest {

    public FeedbackRequest(String content) {
        super();
        setMethod(POST);
        addStringValue("feedback", content);
    }

    @Override
    public String getUrlSuffix() {
        return "/feedback/save";
    }
}
