/*
 * Extracts the rc_token string from the IM token reply; token starts as an empty string before
 * parseJsonData runs.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class IMTokenResponse extends BaseAppResponse {

	String token = "";

	@Override
	public void parseJsonData(JSONObject jsonData) {
		token = JsonUtil.getString(jsonData, "rc_token");
	}

	public String getToken() {
		return token;
	}

}
