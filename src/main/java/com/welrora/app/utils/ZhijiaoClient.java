/*
 * Wraps one shared asynchronous HTTP client and one shared synchronous HTTP client so the whole
 * app sends requests with the same timeout, cookies, headers and user agent. Each configuration
 * method applies the same change to both clients. The get and post overloads pass their arguments
 * unchanged to the asynchronous client, and the syncGet and syncPost overloads pass them to the
 * synchronous one. Because both clients are static, a change made by any caller affects every
 * request issued afterwards, so session setup such as cookies and headers should come before the
 * requests that depend on it.
 */
package com.welrora.app.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.CookieStore;

public class ZhijiaoClient {
    /**
     * Given in milliseconds, so 30000 means each request waits up to 30 seconds before timing out.
     */
    private static final int TIME_OUT = 30000;

    /**
     * Created once when the class loads and reused by every get and post call.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Runs each request on the calling thread and blocks until the response handler has finished,
     * so callers must already be on a background thread.
     */
    private static SyncHttpClient syncHttpClient = new SyncHttpClient();

    static {
        // The static block runs before any method can reach the clients, so no request is sent
        // without this timeout.
        client.setTimeout(TIME_OUT);
        syncHttpClient.setTimeout(TIME_OUT);
    }

    /**
     * Settings changed directly on the returned instance are not copied to the synchronous client,
     * unlike changes made through the setters below.
     */
    public static AsyncHttpClient getClient() {
        return client;
    }

    public static SyncHttpClient getSyncHttpClient() {
        return syncHttpClient;
    }

    /**
     * Installing one store on both clients lets a cookie received through either client be sent by
     * the other, which keeps a session shared between asynchronous and synchronous calls.
     */
    public static void setCookieStore(CookieStore cookieStore) {
        client.setCookieStore(cookieStore);
        syncHttpClient.setCookieStore(cookieStore);
    }

    /**
     * The header stays on both clients and is sent with every later request until it is removed.
     */
    public static void addHeader(String header, String value) {
        client.addHeader(header, value);
        syncHttpClient.addHeader(header, value);
    }

    /**
     * Clears only the client-level headers added through addHeader; header arrays passed to a
     * single request are unaffected.
     */
    public static void removeAllHeaders() {
        client.removeAllHeaders();
        syncHttpClient.removeAllHeaders();
    }

    public static void removeHeader(String header) {
        client.removeHeader(header);
        syncHttpClient.removeHeader(header);
    }

    /**
     * Applied to both clients so that every request identifies itself the same way whichever path
     * sends it.
     */
    public static void setUserAgent(String userAgent) {
        client.setUserAgent(userAgent);
        syncHttpClient.setUserAgent(userAgent);
    }

    /**
     * Returns at once, and the result arrives later through the handler; the returned handle can
     * be used to cancel the request.
     */
    public static RequestHandle get(String url, ResponseHandlerInterface responseHandler) {
        return client.get(url, responseHandler);
    }

    public static RequestHandle get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.get(url, params, responseHandler);
    }

    /**
     * The Context lets the library group requests, so requests started for one screen can later be
     * cancelled together.
     */
    public static RequestHandle get(Context context, String url, ResponseHandlerInterface responseHandler) {
        return client.get(context, url, responseHandler);
    }

    public static RequestHandle get(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.get(context, url, params, responseHandler);
    }

    /**
     * These headers apply only to this one request and are sent in addition to the client-level
     * headers.
     */
    public static RequestHandle get(Context context, String url, Header headers[], RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.get(context, url, headers, params, responseHandler);
    }

    /**
     * Sends the given entity as the body of a GET request, with contentType naming its media type.
     */
    public static RequestHandle get(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return client.get(context, url, entity, contentType, responseHandler);
    }

    public static RequestHandle post(String url, ResponseHandlerInterface responseHandler) {
        return client.post(url, responseHandler);
    }

    public static RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.post(url, params, responseHandler);
    }

    public static RequestHandle post(Context context, String url, Header headers[], HttpEntity entity, String contentType,
                                     ResponseHandlerInterface responseHandler) {
        return client.post(context, url, headers, entity, contentType, responseHandler);
    }

    public static RequestHandle post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return client.post(context, url, params, responseHandler);
    }

    /**
     * Here contentType overrides the type the params would otherwise choose for the encoded body.
     */
    public static RequestHandle post(Context context, String url, Header headers[], RequestParams params, String contentType,
                                     ResponseHandlerInterface responseHandler) {
        return client.post(context, url, headers, params, contentType, responseHandler);
    }

    public static RequestHandle post(Context context, String url, HttpEntity entity, String contentType,
                                     ResponseHandlerInterface responseHandler) {
        return client.post(context, url, entity, contentType, responseHandler);
    }

    /**
     * Returns only after the handler's callbacks have run, because the synchronous client finishes
     * the whole exchange before returning.
     */
    public static RequestHandle syncGet(String url, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(url, responseHandler);
    }

    public static RequestHandle syncGet(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(url, params, responseHandler);
    }

    public static RequestHandle syncGet(Context context, String url, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(context, url, responseHandler);
    }

    public static RequestHandle syncGet(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(context, url, params, responseHandler);
    }

    public static RequestHandle syncGet(Context context, String url, Header headers[], RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(context, url, headers, params, responseHandler);
    }

    public static RequestHandle syncGet(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.get(context, url, entity, contentType, responseHandler);
    }

    /**
     * Shares the timeout, cookies and headers of the asynchronous post overloads because both
     * clients receive the same configuration.
     */
    public static RequestHandle syncPost(String url, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(url, responseHandler);
    }

    public static RequestHandle syncPost(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(url, params, responseHandler);
    }

    public static RequestHandle syncPost(Context context, String url, Header headers[], HttpEntity entity, String contentType,
                                         ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(context, url, headers, entity, contentType, responseHandler);
    }

    public static RequestHandle syncPost(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(context, url, params, responseHandler);
    }

    public static RequestHandle syncPost(Context context, String url, Header headers[], RequestParams params, String contentType,
                                         ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(context, url, headers, params, contentType, responseHandler);
    }

    public static RequestHandle syncPost(Context context, String url, HttpEntity entity, String contentType,
                                         ResponseHandlerInterface responseHandler) {
        return syncHttpClient.post(context, url, entity, contentType, responseHandler);
    }
}
