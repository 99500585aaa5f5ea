/*
 * Turns the "month_data_list" array of the reply into OneCardInfo objects, with one Gson
 * conversion per element, and keeps them in reply order for getOneCardList.
 */
package com.welrora.app.logic.student;

import com.welrora.app.logic.base.protocol.BaseAppResponse;
import com.welrora.app.ui.onecard.domain.OneCardInfo;
import com.welrora.app.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneCardListResponse extends BaseAppResponse {

    /**
     * Created once per response, so each parseJsonData call appends to it, and getOneCardList
     * returns this same list, not a copy.
     */
    List<OneCardInfo> oneCardInfoList = new ArrayList<OneCardInfo>();
    @Override
    public void parseJsonData(JSONObject jsonData) {
        JSONArray jsonArray = JsonUtil.getJsonArray(jsonData, "month_data_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = JsonUtil.getJsonObject(jsonArray, i);
            OneCardInfo oneCardInfo = mGson.fromJson(jsonObject.toString(), OneCardInfo.class);
            oneCardInfoList.add(oneCardInfo);
        }
    }

    public List<OneCardInfo> getOneCardList(){

        return oneCardInfoList;
    }
}
