/*
 * Parses a detail reply by taking its "notification" object and mapping it with Gson into a
 * NotificationDetail, which getNotification returns. The field stays null until parseJsonData has
 * run.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class NotificationDetailResponse extends BaseAppResponse{

	NotificationDetail notification;
	
	@Override
	public void parseJsonData(JSONObject jsonData) {
		JSONObject jsonObject = JsonUtil.getJsonObject(jsonData, "notification");
		notification = mGson.fromJson( jsonObject.toString(), NotificationDetail.class);
	}
	
	public NotificationDetail getNotification(){
		return this.notification;
	}

}
