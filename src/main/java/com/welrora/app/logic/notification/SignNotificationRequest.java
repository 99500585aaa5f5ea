/*
 * Builds a POST that signs a notification. The id goes under "tid" and the type under "sign_type",
 * and the password is sent only as the output of HashUtils.encryptSHA256, not as given.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppRequest;
import com.welrora.app.utils.HashUtils;

public class SignNotificationRequest extends BaseAppRequest {

	public SignNotificationRequest(int notificationId, String password, int type) {
		setMethod(POST);
		addIntValue("tid", notificationId);
		String encryptPassword = HashUtils.encryptSHA256(password);
		addStringValue("password", encryptPassword);
		addIntValue("sign_type", type);
	}

	@Override
	public String getUrlSuffix() {

		return "/parent/sign";
	}

}
