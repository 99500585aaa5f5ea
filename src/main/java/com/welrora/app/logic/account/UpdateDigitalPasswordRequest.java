/*
 * Builds a POST to "/password/forget" that carries the mobile number, the verification code, the
 * SHA-256 hashed password and a password_type fixed at 1.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;
import com.welrora.app.utils.HashUtils;

public class UpdateDigitalPasswordRequest extends BaseAppRequest {

	public UpdateDigitalPasswordRequest(String mobile, String code,
			String password) {
		setMethod(POST);
		addStringValue("mobile", mobile);
		addStringValue("code", code);
		String encryptPassword = HashUtils.encryptSHA256(password);
		addStringValue("password", encryptPassword);
		addIntValue("password_type", 1);
	}

	@Override
	public String getUrlSuffix() {
		return "/password/forget";
	}

}
