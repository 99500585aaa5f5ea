/*
 * Requests the unread notification count; it carries no parameters, only its URL suffix.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class NotificationUnreadNumRequest extends BaseAppRequest{

	@Override
	public String getUrlSuffix() {
		
		return "/notification/unread";
	}
	
}
