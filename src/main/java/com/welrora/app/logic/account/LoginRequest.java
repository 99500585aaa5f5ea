/*
 * Builds a POST to "/signin" carrying the mobile number and the SHA-256 hash of the password
 * rather than the password itself.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;
import com.welrora.app.utils.HashUtils;

public class LoginRequest extends BaseAppRequest {

	public LoginRequest(String mobile, String password) {
		setMethod(POST);
		addStringValue("mobile", mobile);
		String encryptPassword = HashUtils
				.encryptSHA256(password);
		addStringValue("password", encryptPassword);
	}

	@Override
	public String getUrlSuffix() {
		return "/signin";
	}

}
