/*
 * Maps the reply's "user" object into an IMUserInfo with the inherited Gson instance; userInfo
 * stays null until parseJsonData runs.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class IMUserInfoResponse extends BaseAppResponse {

	IMUserInfo userInfo;

	@Override
	public void parseJsonData(JSONObject jsonData) {
		userInfo = mGson.fromJson(JsonUtil.getJsonObject(jsonData, "user")
				.toString(), IMUserInfo.class);
	}

	public IMUserInfo getUserInfo() {
		return userInfo;
	}
}
