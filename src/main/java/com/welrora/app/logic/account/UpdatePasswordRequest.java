/*
 * Builds a POST to "/password" with only the SHA-256 hash of the new password, with no mobile or
 * code, unlike the "/password/forget" request.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;
import com.welrora.app.utils.HashUtils;

public class UpdatePasswordRequest extends BaseAppRequest {

	public UpdatePasswordRequest(String password) {
		setMethod(POST);
		String encryptPassword = HashUtils.encryptSHA256(password);
		addStringValue("password", encryptPassword);
	}

	@Override
	public String getUrlSuffix() {
		return "/password";
	}
}
