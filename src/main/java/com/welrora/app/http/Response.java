/*
 * Holds one server reply as msg, ret and data, either set directly or parsed from a JSON object
 * with those keys. The raw text is also kept. ret uses the integer codes declared below, and
 * isSuccessful is true only when ret equals SUCCEED.
 */
package com.welrora.app.http;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    private static final String TAG = HttpDataHelper.class.getSimpleName();
    /** 成功 */
    public static final int SUCCEED = 0;
    /** 失败 */
    public static final int FAILURE = 1;
    /** JSON解析异常 */
    public static final int JSON_ERROR = 2;
    /** 服务器异常 */
    public static final int EXCEPTION_ERROR = 3;
    /** 请求取消 */
    public static final int RQEUST_CANCEL = 4;
    /** 服务器找不到 */
    public static final int SERVICE_NOT_FOUND = 5;

    private String msg;
    private String data;
    private String json;
    /**
     * Defaults to SUCCEED, so an object built by the no-argument constructor reports success until
     * ret is set.
     */
    private int ret = SUCCEED;
    /**
     * Parsing never sets it; only setTimestamp changes it.
     */
    private long timestamp;

    public Response() {
        super();
    }

    public Response(String json) {
        super();
        setJson(json);
    }

    public Response(String msg, int ret, String data) {
        super();
        this.msg = msg;
        this.ret = ret;
        this.data = data;
    }

    public boolean isSuccessful() {
        return ret == SUCCEED;
    }

    /**
     * optInt gives 0 when "ret" is absent or not numeric, so a reply without it counts as SUCCEED.
     * optString gives an empty string for missing msg or data, and a nested object or array in
     * data comes back as its JSON text.
     */
    public void setJson(String json) {
        this.json = json;
        try {
            JSONObject jsonObject = new JSONObject(json);
            msg = jsonObject.optString("msg");
            ret = jsonObject.optInt("ret");
            data = jsonObject.optString("data");
        } catch (JSONException e) {
            // Only msg and ret are replaced on a parse error. data keeps whatever it held before,
            // and json still stores the raw text.
            msg = "json解析错误";
            ret = JSON_ERROR;
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            LogUtils.e(TAG, sw.toString());
        }
    }

    public String getJson() {
        return this.json;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "Response{" +
                "msg='" + msg + '\'' +
                ", ret=" + ret +
                ", data='" + data + '\'' +
                ", json='" + json + '\'' +
                '}';
    }
}
