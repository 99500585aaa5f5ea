/*
 * Builds the version-control request, which adds no parameters of its own and only sets the
 * /versioncontrol suffix.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

public class VersionRequest extends BaseAppRequest {
    @Override
    public String getUrlSuffix() {
        return "/versioncontrol";
    }
}
