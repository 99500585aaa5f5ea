/*
 * Reply to a digital password save; parseJsonData reads nothing, so callers get no fields from
 * this class itself.
 */
package com.welrora.app.logic.setting;

import com.welrora.app.logic.base.protocol.BaseAppResponse;

import org.json.JSONObject;

/**
 * <d>保存数字密码</d>
 * 
 */
public class SaveDigitalPasswordResponse extends BaseAppResponse {

    @Override
    public void parseJsonData(JSONObject jsonData) {

    }

}
