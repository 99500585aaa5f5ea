/*
 * Requests a verification code from "/getcode" for a mobile number, tagged with a check_type such
 * as CHECK_TYPE_REGISTER (1) or CHECK_TYPE_FORGET_PASSWORD (2).
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 获取验证码
 */
public class SecurityCodeRequest extends BaseAppRequest {
	public SecurityCodeRequest(String mobile, int checkType) {
		addStringValue("mobile", mobile);
		addIntValue("check_type", checkType);
	}

	@Override
	public String getUrlSuffix() {
		return "/getcode";
	}
}
