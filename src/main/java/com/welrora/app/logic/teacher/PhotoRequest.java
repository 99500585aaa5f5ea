package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppRequest;

import java.io.File;

public class PhotoRequest extends BaseAppRequest {

    /**
     * Uses method POST, three string fields and one file. The file part is named avatar, and that
     * name is set just before the file is added.
     */
    public PhotoRequest(String subject,String honor,String introduction,File avatarFile) {
        setMethod(POST);
        addStringValue("subject",subject);
        addStringValue("honor", honor);
        addStringValue("introduction",introduction);
        addFileNameValue("avatar");
        addFileValue(avatarFile);
    }

    @Override
    public String getUrlSuffix() {
        return "/teacher/profile/update";
    }

}
