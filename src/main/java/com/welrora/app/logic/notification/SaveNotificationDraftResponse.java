/*
 * Response for a draft save; parseJsonData reads nothing, so success carries no data.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

public class SaveNotificationDraftResponse extends BaseAppResponse {

	@Override
	public void parseJsonData(JSONObject jsonData) {

	}

}
