/*
 * Asks the "/rcwebim/user/info" suffix for one IM user's details, keyed by the hxusername
 * parameter.
 */
package com.welrora.app.logic.account;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class IMUserInfoRequest extends BaseAppRequest {

	public IMUserInfoRequest(String hxUserName) {
		addStringValue("hxusername", hxUserName);
	}

	@Override
	public String getUrlSuffix() {
		return "/rcwebim/user/info";
	}

}
