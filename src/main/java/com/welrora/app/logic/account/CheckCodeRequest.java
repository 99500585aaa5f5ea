/*
 * Builds the verification-code check call to the "/checkcode" suffix, sending mobile, code and
 * check type as parameters.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

/**
 * 验证验证码
 */
public class CheckCodeRequest extends BaseAppRequest {
	public CheckCodeRequest(String mobile, String code, int checkType) {
		addStringValue("mobile", mobile);
		addStringValue("code", code);
		// IAccountManager defines CHECK_TYPE_REGISTER as 1 and CHECK_TYPE_FORGET_PASSWORD as 2 for
		// this field.
		addIntValue("check_type", checkType);
	}

	@Override
	public String getUrlSuffix() {
		return "/checkcode";
	}
}
