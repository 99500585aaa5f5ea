/*
 * Serves as the base handler for JSON HTTP calls made with the loopj async client. It logs each
 * request URI and response body, prints failure stack traces, and shows any non-empty "msg" field
 * from a response as a toast on the main thread. parseResponse always returns null, so subclasses
 * receive a null parsed response and must take any data from the raw JSON text.
 */
package com.welrora.app.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZhijiaoBaseJsonResponseHandler extends BaseJsonHttpResponseHandler {
    /**
     * Bound to the main looper, so the toasts posted from parseResponse run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void setRequestURI(URI requestURI) {
        super.setRequestURI(requestURI);
        Log.d("ZhijiaoClient", requestURI.toString());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse) {
        if (!TextUtils.isEmpty(rawJsonData)) {
            Log.d("ZhijiaoClient", rawJsonData);
        }

        throwable.printStackTrace();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        super.onFailure(statusCode, headers, responseBytes, throwable);
        throwable.printStackTrace();
    }

    @Override
    protected Object parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
        Log.d("ZhijiaoClient", rawJsonData);

        JSONObject object = new JSONObject(rawJsonData);
        // getInt throws JSONException when "ret" is absent or not numeric, just as the JSONObject
        // constructor does for non-JSON text. Either exception leaves parseResponse before any
        // toast is posted.
        int ret = object.getInt("ret");
        handler.post(new Runnable() {
            @Override
            public void run() {
                String erroMsg = null;
                try {
                    if (object.has("msg")) {
                        erroMsg = object.getString("msg");
                    }

                    // The message is shown whatever the value of ret.
                    if (!TextUtils.isEmpty(erroMsg)) {
                        ToastUtils.showToast(erroMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return null;
    }
}
