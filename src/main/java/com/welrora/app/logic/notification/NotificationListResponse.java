/*
 * Parses a notice-list reply the same way as the draft list: each element of "notification_list"
 * becomes a Notification through Gson. The notices are appended in order to a list that
 * getNotifications returns.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationListResponse extends BaseAppResponse{

	List<Notification> notifications = new ArrayList<Notification>();
	
	@Override
	public void parseJsonData(JSONObject jsonData) {
		JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "notification_list" );
		for( int i = 0 ; i < jsonArray.length() ; i++ ){
			Notification notification = mGson.fromJson( JsonUtil.getJsonObject( jsonArray , i).toString() , Notification.class );
			notifications.add(notification);
		}
	}
	
	/**
	 * Returns the backing list itself, so changes made by the caller alter this response's
	 * contents.
	 */
	public List<Notification> getNotifications(){
		return this.notifications;
	}
	
}
