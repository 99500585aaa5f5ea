/*
 * Asks for one notice's detail by sending the given id under "notification_id" to the detail
 * suffix.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class NotificationDetailRequest extends BaseAppRequest{
	
	public NotificationDetailRequest( int notification_id ){
		addIntValue("notification_id", notification_id );
	}
	
	@Override
	public String getUrlSuffix() {
		return "/notification/detail";
	}

}
