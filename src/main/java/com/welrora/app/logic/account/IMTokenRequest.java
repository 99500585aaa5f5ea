package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class IMTokenRequest extends BaseAppRequest {

	public IMTokenRequest() {
		// This is the same setMethod(POST) the password-carrying requests use; the other requests
		// keep the default.
		setMethod(POST);
		addStringValue("test", "test");
	}

	@Override
	public String getUrlSuffix() {
		return "/rcwebim/token";
	}

}
