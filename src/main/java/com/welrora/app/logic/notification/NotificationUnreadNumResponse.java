/*
 * Reads the unread notification count from the "unread_count" field, passing 0 as the fallback
 * value to JsonUtil.getInt, and exposes it through getUnreadNum.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class NotificationUnreadNumResponse extends BaseAppResponse {

	int unreadNum;

	@Override
	public void parseJsonData(JSONObject jsonData) {
		unreadNum = JsonUtil.getInt(jsonData, "unread_count", 0);

	}

	public int getUnreadNum() {
		return unreadNum;
	}

}
