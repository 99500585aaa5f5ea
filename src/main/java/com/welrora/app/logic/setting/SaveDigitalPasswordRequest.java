/*
 * Builds the POST request that stores a new digital password, sending only the output of
 * HashUtils.encryptSHA256, never the password text itself, under key "password".
 */
package com.welrora.app.logic.setting;

import com.welrora.app.logic.base.protocol.BaseAppRequest;
import com.welrora.app.utils.HashUtils;

/**
 * <d>保存数字密码</d>
 * 
 */
public class SaveDigitalPasswordRequest extends BaseAppRequest {

    public SaveDigitalPasswordRequest(String newPassword) {
        super();

        setMethod(POST);
        
        String encryptPassword = HashUtils.encryptSHA256(newPassword);
        addStringValue("password", encryptPassword);
    }

    @Override
    public String getUrlSuffix() {
        return "/parent/sign/password";
    }
}
