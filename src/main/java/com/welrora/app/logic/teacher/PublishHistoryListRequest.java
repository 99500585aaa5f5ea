/*
 * Paged request for exam publish history: the page number is sent as p and the page size as ps.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class PublishHistoryListRequest extends BaseAppRequest {

    public PublishHistoryListRequest(int page, int pageSize) {
        addIntValue("p", page);
        addIntValue("ps", pageSize);
    }

    @Override
    public String getUrlSuffix() {
        return "/exam/history";
    }

}
