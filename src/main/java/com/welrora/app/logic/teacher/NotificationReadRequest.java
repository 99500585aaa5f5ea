/*
 * Request that sends the given id as notification_id to the unread-clear endpoint, with no method
 * set here.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class NotificationReadRequest extends BaseAppRequest {
    public NotificationReadRequest(int id){
        addIntValue("notification_id",id);
    }
    @Override
    public String getUrlSuffix() {
        return "/notification/unread/clear";
    }
}
