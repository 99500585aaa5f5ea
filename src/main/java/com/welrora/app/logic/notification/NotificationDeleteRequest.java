/*
 * Asks to remove one draft, sending its id under "notification_id" to the draft remove suffix.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class NotificationDeleteRequest extends BaseAppRequest{

	public NotificationDeleteRequest(int id){
		addIntValue("notification_id", id );
	}

	@Override
	public String getUrlSuffix() {
		return "/notification/draft/remove";
	}
	
}
