/*
 * Extracts the saved notification's id from the "id" field of the nested "notification" object.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveNotificationResponse extends BaseAppResponse {

	int notificationId;

	@Override
	public void parseJsonData(JSONObject jsonData) {

		JSONObject jsonObject = JsonUtil.getJsonObject(jsonData,"notification");
		// A JSONException is printed and swallowed, leaving notificationId at its default of 0.
		try {
			notificationId = jsonObject.getInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getNotificationId() {
		return notificationId;
	}

}
