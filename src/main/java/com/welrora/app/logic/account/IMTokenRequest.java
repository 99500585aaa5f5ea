package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class IMTokenRequest extends BaseAppRequest {

	public IMTokenRequest() {
		// This is the same setMethod(1) the password-carrying requests use; the other requests
		// keep the default.
		setMethod(1);
		addStringValue("test", "test");
	}

	@Override
	public String getUrlSuffix() {
		return "/rcwebim/token";
	}

}
