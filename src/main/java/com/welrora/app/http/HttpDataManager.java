/*
 * Wraps one shared OkHttpClient to send GET, form POST, raw JSON POST/PUT/DELETE and multipart
 * requests asynchronously, and reports results through two listener interfaces. Each request
 * builder adds a Cookie header looked up in sessionMap by the host part of the URL. It also adds
 * an Authorization header when token is set. Responses carrying Set-Cookie are written back into
 * sessionMap under the same host key. getInstance must be called before any request, because it is
 * where the client is created. init must run before a 401 arrives, because the toast for it uses
 * the stored Context and main-thread Handler.
 */
package com.welrora.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welrora.app.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpDataManager {
    public static final String TAG = HttpDataManager.class.getSimpleName();

    public static final String SESSION_REQUEST_COOKIE = "Cookie";
    public static final String SESSION_RESPONSE_COOKIE = "Set-Cookie";
    public static final String TOKEN_KEY = "Authorization";
    public static final MediaType type = MediaType
            .parse("application/x-www-form-urlencoded; charset=UTF-8");
    public static final MediaType jsonType = MediaType
            .parse("application/json");
    public static final MediaType imgType = MediaType.parse("image/*");

    /**
     * Maps a host key (host and port, as produced by urlForHost) to the last Set-Cookie value seen
     * from it. get and put are synchronized because builders read on the caller's thread while
     * OkHttp callbacks write on their own threads; other HashMap methods keep their unsynchronized
     * behaviour.
     */
    public static final HashMap<String, String> sessionMap = new HashMap<String, String>() {
        @Override
        public synchronized String get(Object key) {
            return super.get(key);
        }

        @Override
        public synchronized String put(String key, String value) {
            return super.put(key, value);
        }
    };
    public static SSLSocketFactory sslSocketFactory;
    /**
     * Instance field on the single manager, so one token is shared by every request; it is cleared
     * when any response returns 401.
     */
    public String token;
    /**
     * Both are set only by init and stay null until it runs.
     */
    private static Handler handler;
    private static Context context = null;

    private static OkHttpClient client;
    private static HttpDataManager manager;

    static {
        // The manager is created eagerly, while the client is created lazily in getInstance.
        manager = new HttpDataManager();
    }

    /**
     * Keeps the context for the 401 toast and binds a Handler to the main looper, so that toast is
     * shown on the UI thread.
     */
    public static void init(Context ctx) {
        context = ctx;
        handler = new Handler(Looper.getMainLooper());
    }

    private HttpDataManager() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Builds the client on the first call with 20-second connect, read and write timeouts, and
     * reuses it on every later call; the returned object is always the instance built in the
     * static block.
     */
    public static HttpDataManager getInstance() {

        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return manager;
    }

    public static HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Use the platform's standard hostname check
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /**
     * Appends params as a query string, sends a GET and delivers the body text to listen; the
     * returned Call lets the caller cancel it.
     */
    public Call requsetGet(String host, HashMap<String, String> params,
                           OnHttpRequestListener listen) {

        Request request = builderGetRquest(host, params);
        return enqueueCall(listen, request);
    }

    /**
     * Same GET as requsetGet, but the listener receives the response stream instead of a string.
     */
    public Call fileRequsetGet(String host, HashMap<String, String> params,
                               OnHttpRequestFileListener listen) {

        Request request = builderGetRquest(host, params);
        return enqueueCallForFile(listen, request);
    }

    private Request builderGetRquest(String host, HashMap<String, String> params) {
        // With null or empty params the URL is host unchanged.
        String url = params != null ? formattingGetUrlAndParam(host, params) : host;
        String sessionid = sessionMap.get(urlForHost(host));
        sessionid = TextUtils.isEmpty(sessionid) ? "" : sessionid;
        Request.Builder builder = new Request.Builder().url(url)
                .header(SESSION_REQUEST_COOKIE, sessionid);
        if (!TextUtils.isEmpty(token)) {
            // Sent as "Token <value>" only when token is non-empty.
            builder.header(TOKEN_KEY, "Token " + token);
        }
        Request request = builder.build();
        LogUtils.d(TAG, "发送请求get :　url = " + url);
        return request;
    }

    /**
     * Sends params as a UTF-8 form-encoded body; null params give an empty body.
     */
    public Call requsetPost(String host, HashMap<String, String> params,
                            OnHttpRequestListener listen) {

        Request request = builderPostRquest(host, params);
        return enqueueCall(listen, request);
    }

    public Call fileRequsetPost(String host, HashMap<String, String> params,
                                OnHttpRequestFileListener listen) {

        Request request = builderPostRquest(host, params);
        return enqueueCallForFile(listen, request);
    }

    /**
     * Sends the json string unchanged as an application/json body.
     */
    public Call requsetRawPost(String host, String json,
                               OnHttpRequestListener listen) {

        Request request = builderPostRawRquest(host, json);
        return enqueueCall(listen, request);
    }

    public Call requsetRawPut(String host, String json,
                              OnHttpRequestListener listen) {

        Request request = builderPutRawRquest(host, json);
        return enqueueCall(listen, request);
    }

    /**
     * DELETE carries a JSON body here, passed through OkHttp's delete(RequestBody).
     */
    public Call requsetRawDelete(String host, String json,
                                 OnHttpRequestListener listen) {

        Request request = builderDeleteRawRquest(host, json);
        return enqueueCall(listen, request);
    }

    private Request builderPostRquest(String host,
                                      HashMap<String, String> params) {
        String postParamsBody = formattingPostParam(params);
        RequestBody requestBody = RequestBody.create(type, postParamsBody);

        String sessionid = sessionMap.get(urlForHost(host));
        sessionid = TextUtils.isEmpty(sessionid) ? "" : sessionid;
        Request.Builder builder = new Request.Builder().url(host)
                .header(SESSION_REQUEST_COOKIE, sessionid).post(requestBody);
        if (!TextUtils.isEmpty(token)) {
            builder.header(TOKEN_KEY, "Token " + token);
        }
        Request request = builder.build();

        try {
            // The log decodes the encoded body back to readable text and shows it as a query
            // string; a decode failure only affects the log, not the request already built.
            LogUtils.d(TAG,
                    "发送请求Post :　url = " + host + "?" +
                            URLDecoder.decode(postParamsBody, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return request;
    }

    private Request builderPostRawRquest(String host, String json) {
        RequestBody requestBody = RequestBody.create(jsonType, json);

        String sessionid = sessionMap.get(urlForHost(host));
        sessionid = TextUtils.isEmpty(sessionid) ? "" : sessionid;
        Request.Builder builder = new Request.Builder().url(host)
                .header(SESSION_REQUEST_COOKIE, sessionid).post(requestBody);
        if (!TextUtils.isEmpty(token)) {
            builder.header(TOKEN_KEY, "Token " + token);
        }
        Request request = builder.build();

        LogUtils.d(TAG, "发送请求Post :　url = " + host);
        return request;
    }

    private Request builderPutRawRquest(String host, String json) {
        RequestBody requestBody = RequestBody.create(jsonType, json);

        String sessionid = sessionMap.get(urlForHost(host));
        sessionid = TextUtils.isEmpty(sessionid) ? "" : sessionid;
        Request.Builder builder = new Request.Builder().url(host)
                .header(SESSION_REQUEST_COOKIE, sessionid).put(requestBody);
        if (!TextUtils.isEmpty(token)) {
            builder.header(TOKEN_KEY, "Token " + token);
        }
        Request request = builder.build();

        LogUtils.d(TAG, "发送请求Put :　url = " + host);
        return request;
    }

    private Request builderDeleteRawRquest(String host, String json) {
        RequestBody requestBody = RequestBody.create(jsonType, json);

        String sessionid = sessionMap.get(urlForHost(host));
        sessionid = TextUtils.isEmpty(sessionid) ? "" : sessionid;
        Request.Builder builder = new Request.Builder().url(host)
                .header(SESSION_REQUEST_COOKIE, sessionid).delete(requestBody);
        if (!TextUtils.isEmpty(token)) {
            builder.header(TOKEN_KEY, "Token " + token);
        }
        Request request = builder.build();

        LogUtils.d(TAG, "发送请求Delete :　url = " + host);
        return request;
    }

    /**
     * Shared by every string-result request. OkHttp runs these callbacks on its own thread, so
     * listen is invoked off the main thread.
     */
    private Call enqueueCall(final OnHttpRequestListener listen,
                             final Request request) {
        Call call = client.newCall(request);

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // Calls cancelled by the caller, or by cancelAll after a 401, end here without
                // notifying the listener.
                if (call.isCanceled()) {
                    LogUtils.d(TAG,
                            "请求已取消 url =" + call.request().url());
                } else {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    LogUtils.d(TAG, sw.toString());
                    // A DNS failure is reported as HOSTEXCEPTION, and every other IOException,
                    // including timeouts, as Exception.
                    if (e instanceof UnknownHostException) {
                        listen.onRequestFailure(ErrorState.HOSTEXCEPTION);
                    } else {
                        listen.onRequestFailure(ErrorState.Exception);
                    }
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response)
                    throws IOException {
                LogUtils.d(TAG, "状态码 : " + response.code());
                // Only 500 and 404 are treated as URL errors; the listener is told first, and the
                // body is then read just for the log.
                if (response.code() == 500 || response.code() == 404) {
                    listen.onRequestFailure(ErrorState.UrlError);
                    try {
                        LogUtils.d(TAG, response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.code() == 401) {
                    // Login expired: drop the token and cancel pending requests
                    response.close();
                    // The listener gets no callback for a 401. Clearing token makes later requests
                    // go out without Authorization, and cancelAll ends every queued and running
                    // call on the shared client.
                    token = null;
                    client.dispatcher().cancelAll();
                    // Toasts must be shown on the main thread, hence the post through the Handler
                    // made in init.
                    handler.post(new Runnable() {
                        public void run() {
                            ToastUtils.show(context, "登录身份过期，请重新登录");
                        }
                    });
                } else {
                    // The body is read once here. The session header is saved before the body is
                    // passed to the listener.
                    String json = response.body().string();
                    catchSession(call, response);
                    // Any status other than 404, 500 and 401 reaches this branch, so a 400 or 403
                    // body is handed to onRequestSuccess like a 200.
                    listen.onRequestSuccess(json);
                    LogUtils.d(TAG, json);
                }
            }
        });
        return call;
    }

    private Call enqueueCallForFile(final OnHttpRequestFileListener listen,
                                    final Request request) {
        Call call = client.newCall(request);

        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                if (call.isCanceled()) {
                    LogUtils.d(TAG,
                            "请求已取消 url =" + call.request().url());
                } else {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    LogUtils.d(TAG, sw.toString());
                    listen.onRequestFailure(ErrorState.Exception);
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response)
                    throws IOException {
                // Unlike enqueueCall, only 200 counts as success here; any other code closes the
                // response and reports UrlError.
                if (response.code() != 200) {
                    LogUtils.d(TAG, "状态码异常 : " + response.code());
                    response.close();
                    listen.onRequestFailure(ErrorState.UrlError);
                } else {
                    InputStream inputStream = response.body().byteStream();
                    // The body is not closed here, so reading and closing the stream is left to
                    // the listener, which also receives the response. The session is saved only
                    // after onRequestSuccess returns.
                    listen.onRequestSuccess(inputStream, response);
                    catchSession(call, response);
                }
            }
        });
        return call;

    }

    /**
     * 上传文件
     */
    public Call uploadingFile(String host, HashMap<String, String> params,
                              HashMap<String, File> files, OnHttpRequestListener listen) {

        // params go both into the URL query and into form parts below. params and files must be
        // non-null, because their entry sets are iterated directly.
        host = formattingGetUrlAndParam(host, params);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            builder.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                    RequestBody.create(imgType, entry.getValue()));
        }

        // The key is taken after the query was appended; urlForHost cuts at the first '/' or '?',
        // so it is the same host key.
        String sessionid = sessionMap.get(urlForHost(host));
        sessionid = TextUtils.isEmpty(sessionid) ? "" : sessionid;

        MultipartBody body = builder.build();
        Request.Builder requestBuilder = new Request.Builder().url(host)
                .header(SESSION_REQUEST_COOKIE, sessionid).post(body);
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.header(TOKEN_KEY, "Token " + token);
        }
        Request request = requestBuilder.build();

        LogUtils.d(TAG, "发送请求Post :　url = " + host);
        return enqueueCall(listen, request);
    }

    private void catchSession(Call call, okhttp3.Response response) {
        // Only a non-empty Set-Cookie value is stored. OkHttp's header returns the last value when
        // several are present, and it replaces any earlier value for that host.
        String sessionid = response.header(SESSION_RESPONSE_COOKIE);
        if (!TextUtils.isEmpty(sessionid)) {
            // The key comes from the request URL, so later requests to the same host and port send
            // this value back as Cookie.
            String url = urlForHost(call.request().url().url().toString());
            sessionMap.put(url, sessionid);
        }
    }

    /**
     * get方式请求
     */
    private String formattingGetUrlAndParam(String host,
                                            HashMap<String, String> params) {
        // Empty params leave host without a trailing '?'.
        if (params != null && params.size() != 0) {
            host = host + "?" + formattingHttpParam(params);
        }
        return host;
    }

    /**
     * post方式请求
     */
    private String formattingPostParam(HashMap<String, String> params) {
        String postParamsBody = "";
        if (params != null) {
            postParamsBody = formattingHttpParam(params);
        }
        return postParamsBody;
    }

    /**
     * 拼接参数成http格式
     */
    private String formattingHttpParam(HashMap<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // Keys are written as given and only values are URL-encoded, e.g. {q: "a b"} gives q=a+b.
        // Pairs follow HashMap iteration order, so their order is not fixed.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                sb.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                        .append("&");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sb.length() > 0) {
            // Drops the trailing '&' left by the last pair.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    private String urlForHost(String host) {
        host = host.substring(host.indexOf("//")
                + "//".length());
        if (TextUtils.isEmpty(host)) {
            return "";
        }

        int end = host.indexOf("/");
        int query = host.indexOf("?");
        // A '?' before the first '/' also ends the host, e.g. h?x=/y gives h. With neither
        // character present, end stays negative and the whole remainder is kept.
        if (end < 0 || (query >= 0 && query < end)) {
            end = query;
        }
        if (end >= 0) {
            host = host.substring(0, end);
        }
        return host;
    }

    public enum ErrorState {
        HOSTEXCEPTION, Exception, UrlError, RqeustCancel
    }

    public interface OnHttpRequestListener {
        void onRequestSuccess(String json);

        void onRequestFailure(ErrorState state);
    }

    public interface OnHttpRequestFileListener {
        void onRequestSuccess(InputStream inputStream, okhttp3.Response response);

        void onRequestFailure(ErrorState state);
    }
}
