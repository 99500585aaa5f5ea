/*
 * Requests one page of sign list entries for a notification from "/notification/unsign/list"; p
 * carries the page number and ps the page size, as NotificationManager passes them.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class SignListRequest extends BaseAppRequest {

	public SignListRequest(int notificationId, int p, int ps) {
		addIntValue("notification_id", notificationId);
		addIntValue("p", p);
		addIntValue("ps", ps);
	}

	@Override
	public String getUrlSuffix() {

		return "/notification/unsign/list";
	}

}
