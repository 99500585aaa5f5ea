/*
 * Builds a paged draft-list call, putting the page and page size under keys "p" and "ps" for the
 * draft list suffix.
 */
package com.welrora.app.logic.notification;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class DraftNotificationListRequest extends BaseAppRequest{

	public DraftNotificationListRequest( int page, int pageSize){
		addIntValue("p", page );
		addIntValue("ps", pageSize );
	}

	@Override
	public String getUrlSuffix() {
		return "/notification/draft/list";
	}
	
}
