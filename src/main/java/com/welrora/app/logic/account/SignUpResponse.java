/*
 * Reads the sign-up reply's "user" object into a User with the inherited Gson instance; getUser
 * returns null until parsing.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class SignUpResponse extends BaseAppResponse {
	User user;

	@Override
	public void parseJsonData(JSONObject jsonData) {
		JSONObject userJson = JsonUtil.getJsonObject(jsonData, "user");
		user = mGson.fromJson(userJson.toString(), User.class);
	}

	public User getUser() {
		return user;
	}

}
