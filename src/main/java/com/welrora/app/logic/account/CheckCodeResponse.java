/*
 * Accepts the check-code reply; parseJsonData reads no fields, so it exposes no data.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

/**
 * 验证验证码
 */
public class CheckCodeResponse extends BaseAppResponse {
	@Override
	public void parseJsonData(JSONObject jsonData) {

	}
}
