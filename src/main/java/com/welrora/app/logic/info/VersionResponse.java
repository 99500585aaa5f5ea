/*
 * Parses the version reply by converting the whole data object into a VersionInfo with
 * JsonUtil.fromJson, unlike most other responses here, which use the inherited mGson.
 */
package com.welrora.app.logic.info;

import com.welrora.app.logic.account.VersionInfo;
import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class VersionResponse extends BaseAppResponse {

    private VersionInfo versionInfo;

    @Override
    public void parseJsonData(JSONObject jsonObject) {
        versionInfo = JsonUtil.fromJson(jsonObject.toString(), VersionInfo.class);
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }
}
