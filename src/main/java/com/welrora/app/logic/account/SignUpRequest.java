/*
 * Builds a POST to "/signup" with the mobile number, the verification code and the SHA-256 hash of
 * the password, hashed the same way LoginRequest hashes it.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;
import com.welrora.app.utils.HashUtils;

public class SignUpRequest extends BaseAppRequest {

	public SignUpRequest(String mobile, String code, String password) {
		setMethod(POST);
		addStringValue("mobile", mobile);
		addStringValue("code", code);
		String encryptPassword = HashUtils.encryptSHA256(password);
		addStringValue("password", encryptPassword);
	}

	@Override
	public String getUrlSuffix() {
		return "/signup";
	}
}
