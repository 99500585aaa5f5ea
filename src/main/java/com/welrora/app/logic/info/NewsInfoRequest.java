/*
 * Builds the school news request, sending page number p and page size ps as int parameters to
 * /school/news/.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class NewsInfoRequest extends BaseAppRequest {

    public NewsInfoRequest(int p, int ps) {
        addIntValue("p", p);
        addIntValue("ps", ps);
    }

    @Override
    public String getUrlSuffix() {
        return "/school/news/";
    }
}
