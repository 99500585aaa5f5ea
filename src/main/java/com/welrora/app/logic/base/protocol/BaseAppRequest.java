package com.welrora.app.logic.base.protocol;

import com.welrora.app.UrlConstant;

/**
 * Base of the app server's requests: the URL is the API base plus the request's suffix.
 */
public abstract class BaseAppRequest extends BaseRequest {

    public BaseAppRequest() {
        super();
    }

    public abstract String getUrlSuffix();

    @Override
    public String getUrl() {
        return UrlConstant.API_BASE + getUrlSuffix();
    }
}
