/*
 * Turns each object in the "unsign_list" array into a ParentSign through Gson, appending them in
 * array order.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignListResponse extends BaseAppResponse {

	/**
	 * Created with the response, so getParentSignList does not return null; the list stays empty
	 * if parsing adds nothing.
	 */
	List<ParentSign> parentSignList = new ArrayList<ParentSign>();

	@Override
	public void parseJsonData(JSONObject jsonData) {
		JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "unsign_list");
		for (int i = 0; i < jsonArray.length(); i++) {
			ParentSign sign = mGson.fromJson(JsonUtil.getJsonObject(jsonArray, i).toString(), ParentSign.class);
			parentSignList.add(sign);
		}
	}

	public List<ParentSign> getParentSignList() {
		return parentSignList;
	}

}
