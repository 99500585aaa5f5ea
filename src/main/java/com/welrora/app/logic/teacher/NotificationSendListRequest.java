/*
 * Request for the sent-notification list; it adds no parameters, only a suffix.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class NotificationSendListRequest extends BaseAppRequest {

    @Override
    public String getUrlSuffix() {
        return "/notification/send/list";
    }
}
