/*
 * Accepts the get-code reply; parseJsonData reads no fields, so it exposes no data.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

/**
 * 获取验证码
 */
public class SecurityCodeResponse extends BaseAppResponse {
	@Override
	public void parseJsonData(JSONObject jsonData) {

	}
}
