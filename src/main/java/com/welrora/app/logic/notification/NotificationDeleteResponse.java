/*
 * Removal reply that carries no data: parseJsonData ignores its input entirely.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class NotificationDeleteResponse extends BaseAppResponse{

	@Override
	public void parseJsonData(JSONObject jsonData) {
		
	}
	
}
