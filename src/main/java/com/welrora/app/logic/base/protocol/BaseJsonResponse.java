/*
 * Parses the raw result string as a JSON object, records its ret, msg and msgCode fields, then
 * hands the nested data object to the subclass's parseJsonData. Parsing stops early when the text
 * is not a JSON object or when data is absent, and in those cases subclass fields keep their
 * defaults.
 */
package com.welrora.app.logic.base.protocol;

import android.util.Log;

import com.google.gson.Gson;
import com.welrora.app.utils.JsonUtil;

import org.json.JSONObject;

/**
 * response返回的是一个json的基类
 * 
 */
public abstract class BaseJsonResponse extends BaseResponse {

    private static final String TAG = "BaseJsonResponse";

    protected Gson mGson = new Gson();

    protected JSONObject mResponseJson;

    protected JSONObject mJsonData;

    @Override
    public void parse() {
        JSONObject json = JsonUtil.getJsonObjectFromString(mResultString);
        if (null == json) {
            Log.e(TAG, "result string is not json object.");
            return;
        }

        mResponseJson = json;

        // 解析ret,msg
        mRet = JsonUtil.getInt(json, "ret", -1);
        mMsg = JsonUtil.getString(json, "msg");
        mMsgCode = JsonUtil.getInt(json, "msgCode", 0);
        // data对象
        mJsonData = JsonUtil.getJsonObject(json, "data");
        // ret, msg and msgCode are already set at this point, so callers can still read an error
        // reply that carries no data object.
        if (null == mJsonData) {
            Log.e(TAG, "json data is null.");
            return;
        }

        parseJsonData(mJsonData);
    }

    /**
     * 解析data的逻辑
     * 
     * @param data
     */
    public abstract void parseJsonData(final JSONObject data);

}
