/*
 * Turns the whole JSON body back into a string and maps it onto one NoticationList with
 * JsonUtil.fromJson; getNoticationList returns that result.
 */
package com.welrora.app.logic.teacher;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.ui.NoticationList;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

public class NotificationSendListResponse extends BaseAppResponse {

    NoticationList noticationList;

    @Override
    public void parseJsonData(JSONObject jsonData) {
        noticationList=JsonUtil.fromJson(jsonData.toString(),NoticationList.class);
    }

    public NoticationList getNoticationList(){
        return noticationList;
    }
}
