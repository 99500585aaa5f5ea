/*
 * Builds a paged notice-list call, sending type, page, page size and role under
 * "notification_type", "p", "ps" and "role_type".
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class NotificationListRequest extends BaseAppRequest{

	public NotificationListRequest(int type, int page , int pageSize , int roleType ){
		addIntValue("notification_type", type );
		addIntValue("p", page );
		addIntValue("ps", pageSize );
		addIntValue("role_type", roleType );
	}
	
	@Override
	public String getUrlSuffix() {
		return "/notification";
	}

}
