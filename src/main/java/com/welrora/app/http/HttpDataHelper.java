/*
 * Wraps the request methods of HttpDataManager so that every result reaches the caller's listener
 * on the main thread. Error states are turned into Response objects that carry a localized
 * message. Methods that take a parameter map first replace a null map with an empty one and may
 * serialize it to a JSON string with Gson. They then give the manager a callback, which builds a
 * Response and, for the auto variants, parses its data into a typed object or list before posting
 * the listener call through the shared main-looper Handler. init must run before any request,
 * because the Handler and the Context used for message strings are static fields set only there.
 */
package com.welrora.app.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.welrora.app.R;
import com.welrora.app.utils.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class HttpDataHelper {
    /**
     * Log tag shared by the parameter logging and by CatchExceptionRunable's error logging.
     */
    public static final String TAG = HttpDataHelper.class.getSimpleName();
    /**
     * Set by init and read only to resolve message strings, both in getErrorResponse and on JSON
     * parse failures; while it is null those paths throw.
     */
    private static Context context = null;
    /**
     * Bound to the main looper in init. Every listener call in this class is posted through it, so
     * listeners may touch the UI whatever thread the manager reports on. Before init it is null
     * and posting fails.
     */
    private static Handler handler;

    /**
     * Must be called before any request method. Calling it again replaces both the stored Context
     * and the Handler.
     */
    public static void init(Context c) {
        context = c;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * One callback for both outcomes. On success the Response wraps the server body; on failure it
     * comes from getErrorResponse. The receiver must inspect the Response itself to tell the two
     * apart.
     */
    public interface OnRequestListener {
        void onRequestFinish(Response response);
    }

    /**
     * Used by requsetImagePost. Success delivers the decoded Bitmap; a transport error and an
     * undecodable body both arrive as a failure Response.
     */
    public interface OnImageRequestListener {
        void onRequestSuccess(Bitmap bitmap);

        void onRequestFailure(Response response);
    }

    /**
     * Posts the map through the manager's requsetPost and maps the reply to one of three
     * main-thread outcomes. A Response that reports itself unsuccessful goes to onRequestFailure
     * unchanged. A successful one whose data JsonUtil turns into a T goes to onRequestSuccess with
     * that object. A successful one whose data yields null gets the json_parse_error message and
     * goes to onRequestFailure. The manager's Call is returned to the caller.
     */
    public static <T> Call autoRequsetPost(String host, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetPost(host, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                // The Response is built and the data parsed on the thread that delivers the
                // manager callback, not on the main thread; only the listener call is posted.
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                } else {
                    // A null result from getObj is the only sign of a parse failure here; a
                    // non-null T is forwarded as is.
                    final T t = JsonUtil.getObj(response.getData(), clz);
                    if (t != null) {
                        handler.post(new CatchExceptionRunable() {
                            @Override
                            public void safeRun() {
                                listener.onRequestSuccess(t, response);
                            }
                        });
                    } else {
                        // Replaces whatever message the server Response carried, so the listener
                        // sees the parse-error text.
                        response.setMsg(context.getString(R.string.json_parse_error));
                        handler.post(new CatchExceptionRunable() {

                            @Override
                            public void safeRun() {
                                listener.onRequestFailure(response);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                // Transport-level failures carry no server body, so the Response is built from the
                // error state alone.
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {

                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });

            }
        });

    }

    /**
     * Same three-way outcome as autoRequsetPost, but the parameter map is first serialized by Gson
     * into a JSON object string, for example {"id":"7"} for a map holding id=7. That string is
     * sent as a raw body through requsetRawPost.
     */
    public static <T> Call autoRequsetRawPost(String host, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        params = checkParams(params);
        String paramsStr = JsonUtil.getGson().toJson(params);
        return HttpDataManager.getInstance().requsetRawPost(host, paramsStr, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                } else {
                    final T t = JsonUtil.getObj(response.getData(), clz);
                    if (t != null) {
                        handler.post(new CatchExceptionRunable() {
                            @Override
                            public void safeRun() {
                                listener.onRequestSuccess(t, response);
                            }
                        });
                    } else {
                        response.setMsg(context.getString(R.string.json_parse_error));
                        handler.post(new CatchExceptionRunable() {

                            @Override
                            public void safeRun() {
                                listener.onRequestFailure(response);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {

                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });

            }
        });

    }


    /**
     * Identical to autoRequsetRawPost except that the JSON string goes to the manager's
     * requsetRawPut.
     */
    public static <T> Call autoRequsetRawPut(String host, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        params = checkParams(params);
        String paramsStr = JsonUtil.getGson().toJson(params);
        return HttpDataManager.getInstance().requsetRawPut(host, paramsStr, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                } else {
                    final T t = JsonUtil.getObj(response.getData(), clz);
                    if (t != null) {
                        handler.post(new CatchExceptionRunable() {
                            @Override
                            public void safeRun() {
                                listener.onRequestSuccess(t, response);
                            }
                        });
                    } else {
                        response.setMsg(context.getString(R.string.json_parse_error));
                        handler.post(new CatchExceptionRunable() {

                            @Override
                            public void safeRun() {
                                listener.onRequestFailure(response);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {

                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });

            }
        });
    }

    /**
     * Posts the map through requsetPost like autoRequsetPost, but parses the data into a List<T>
     * with JsonUtil.getList and delivers it to an OnAutoRequestListListener. Only a null list, not
     * an empty one, triggers the parse-error path.
     */
    public static <T> Call autoRequsetPostList(String host, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListListener<T> listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetPost(host, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                // Logs the full raw body before any parsing, so unsuccessful and unparseable
                // replies are logged too.
                com.welrora.app.utils.LogUtils.LOGI("http", "response : " + json);
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                } else {
                    final List<T> t = JsonUtil.getList(response.getData(), clz);
                    if (t != null) {
                        handler.post(new CatchExceptionRunable() {
                            @Override
                            public void safeRun() {
                                listener.onRequestSuccess(t, response);
                            }
                        });
                    } else {
                        response.setMsg(context.getString(R.string.json_parse_error));
                        handler.post(new CatchExceptionRunable() {
                            @Override
                            public void safeRun() {
                                listener.onRequestFailure(response);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {

                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });

            }
        });

    }

    /**
     * GET counterpart of autoRequsetPost: the map goes to the manager's requsetGet, and the result
     * follows the same unsuccessful, parsed and parse-error branches.
     */
    public static <T> Call autoRequsetGet(String host, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListener<T> listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetGet(host, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });
                } else {
                    final T t = JsonUtil.getObj(response.getData(), clz);
                    if (t != null) {
                        handler.post(new CatchExceptionRunable() {
                            @Override
                            public void safeRun() {
                                listener.onRequestSuccess(t, response);
                            }
                        });
                    } else {
                        response.setMsg(context.getString(R.string.json_parse_error));
                        handler.post(new CatchExceptionRunable() {
                            @Override
                            public void safeRun() {
                                listener.onRequestFailure(response);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {

                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });

            }
        });
    }

    /**
     * GET counterpart of autoRequsetPostList; it delivers a List<T> or takes the parse-error
     * failure path.
     */
    public static <T> Call autoRequsetGetList(String host, HashMap<String, String> params, final Class<T> clz, final OnAutoRequestListListener<T> listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetGet(host, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                if (!response.isSuccessful()) {
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(response);
                        }
                    });

                } else {
                    final List<T> t = JsonUtil.getList(response.getData(), clz);
                    if (t != null) {
                        handler.post(new CatchExceptionRunable() {
                            @Override
                            public void safeRun() {
                                listener.onRequestSuccess(t, response);
                            }
                        });

                    } else {
                        response.setMsg(context.getString(R.string.json_parse_error));
                        handler.post(new CatchExceptionRunable() {

                            @Override
                            public void safeRun() {
                                listener.onRequestFailure(response);
                            }
                        });
                    }
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {

                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });

            }
        });
    }

    /**
     * Callback pair for the typed auto requests. onRequestSuccess gets the parsed object and the
     * Response it came from; onRequestFailure covers server-reported failure, parse failure and
     * transport errors alike.
     */
    public interface OnAutoRequestListener<T> {
        void onRequestSuccess(T t, Response response);

        void onRequestFailure(Response response);
    }

    /**
     * List form of OnAutoRequestListener, used by autoRequsetPostList and autoRequsetGetList.
     */
    public interface OnAutoRequestListListener<T> {
        void onRequestSuccess(List<T> t, Response response);

        void onRequestFailure(Response response);
    }


    /**
     * Builds an otherwise empty Response whose message describes the error state. It resolves
     * strings through the static context, so init must have run.
     */
    @NonNull
    private static Response getErrorResponse(HttpDataManager.ErrorState state) {
        Response response = new Response();
        // Default message, kept for any ErrorState constant the switch does not list.
        response.setMsg(context.getString(R.string.net_error));
        // HOSTEXCEPTION and Exception both map to net_error, UrlError maps to url_error, and
        // RqeustCancel maps to request_cancel. For example, a cancelled call reaches the listener
        // as a Response whose message is the request_cancel string.
        switch (state) {
            case HOSTEXCEPTION:
                response.setMsg(context.getString(R.string.net_error));
                break;
            case UrlError:
                response.setMsg(context.getString(R.string.url_error));
                break;
            case Exception:
                response.setMsg(context.getString(R.string.net_error));
                break;
            case RqeustCancel:
                response.setMsg(context.getString(R.string.request_cancel));
                break;
        }
        return response;
    }

    /**
     * Lets callers pass null for no parameters; a non-null map is returned as the same instance,
     * not a copy.
     */
    @NonNull
    private static HashMap<String, String> checkParams(HashMap<String, String> params) {
        if (params == null)
            params = new HashMap<String, String>();
        return params;
    }

    /**
     * Untyped post: both the manager's success body and any error state end in onRequestFinish,
     * with no success check or parsing here.
     */
    public static Call requsetPost(String host, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetPost(host, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * Serializes the map to JSON, logs it and sends it through requsetRawPut, behaving the same as
     * the map overload of requsetRawPut.
     */
    public static Call requsetPutRaw(String host, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        String paramsStr = JsonUtil.getGson().toJson(params);
        LogUtils.d(TAG, "params : " + paramsStr);
        return HttpDataManager.getInstance().requsetRawPut(host, paramsStr, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * Map overload: the map, made non-null first, becomes a JSON object string, so a null map is
     * sent as {}.
     */
    public static Call requsetRawPost(String host, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        String paramsStr = JsonUtil.getGson().toJson(params);
        return HttpDataManager.getInstance().requsetRawPost(host, paramsStr, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * Object overload: any object Gson can serialize becomes the body, while a null object is sent
     * as an empty string instead of being passed to Gson.
     */
    public static Call requsetRawPost(String host, Object paramsObj, final OnRequestListener listener) {
        // Starts empty so that a null paramsObj skips serialization.
        String paramsStr = "";
        if (paramsObj != null) {
            paramsStr = JsonUtil.getGson().toJson(paramsObj);
        }
        return HttpDataManager.getInstance().requsetRawPost(host, paramsStr, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }


    /**
     * Raw PUT with the map serialized to JSON and logged before sending; results arrive through
     * onRequestFinish.
     */
    public static Call requsetRawPut(String host, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        String paramsStr = JsonUtil.getGson().toJson(params);
        LogUtils.d(TAG, "params : " + paramsStr);
        return HttpDataManager.getInstance().requsetRawPut(host, paramsStr, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * Object overload of the raw PUT. paramsObj goes to Gson without a null check, and Gson
     * renders null as the text null.
     */
    public static Call requsetRawPut(String host, Object paramsObj, final OnRequestListener listener) {
        String paramsStr = JsonUtil.getGson().toJson(paramsObj);
        LogUtils.d(TAG, "params : " + paramsStr);
        return HttpDataManager.getInstance().requsetRawPut(host, paramsStr, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * Sends the serialized map as the body of the manager's requsetRawDelete; a null map gives the
     * body {}.
     */
    public static Call requsetRawDelete(String host, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        String paramsStr = JsonUtil.getGson().toJson(params);
        return HttpDataManager.getInstance().requsetRawDelete(host, paramsStr, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * GET with the map handed to the manager's requsetGet; the untyped Response goes to
     * onRequestFinish.
     */
    public static Call requsetGet(String host, HashMap<String, String> params, final OnRequestListener listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().requsetGet(host, params, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    /**
     * Asks the manager for a streamed reply through fileRequsetPost and decodes it into a Bitmap.
     */
    public static Call requsetImagePost(String host, HashMap<String, String> params, final OnImageRequestListener listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().fileRequsetPost(host, params, new HttpDataManager.OnHttpRequestFileListener() {
            @Override
            public void onRequestSuccess(InputStream is, okhttp3.Response response) {
                // Decoding runs on the callback thread before posting, so the main thread only
                // receives the finished Bitmap. BitmapFactory returns null when the stream is not
                // a decodable image.
                final Bitmap bitmap = BitmapFactory.decodeStream(is);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        if (bitmap != null) {
                            listener.onRequestSuccess(bitmap);
                        } else {
                            // An undecodable body is reported with the generic Exception state, so
                            // the listener sees the net_error message rather than a distinct
                            // decode error.
                            listener.onRequestFailure(getErrorResponse(HttpDataManager.ErrorState.Exception));
                        }

                    }
                });

            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {

                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });

            }
        });
    }

    /**
     * Used by requsetImageGet; success hands back the same File the caller passed in, now holding
     * the downloaded bytes.
     */
    public interface OnFileImageRequestListener {
        void onRequestSuccess(File file);

        void onRequestFailure(Response response);
    }

    /**
     * Streams a GET reply from fileRequsetGet into outFile, then notifies the listener on the main
     * thread.
     */
    public static Call requsetImageGet(String host, HashMap<String, String> params, final File outFile, final OnFileImageRequestListener listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().fileRequsetGet(host, params, new HttpDataManager.OnHttpRequestFileListener() {
            @Override
            public void onRequestSuccess(InputStream is, okhttp3.Response response) {
                FileOutputStream fos = null;
                try {
                    byte[] b = new byte[1024];
                    // Creates the file when it is missing. FileOutputStream then truncates an
                    // existing file, so earlier content is replaced rather than appended to.
                    if (!outFile.exists()) {
                        outFile.createNewFile();
                    }
                    fos = new FileOutputStream(outFile);
                    int len = -1;
                    // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
                    // len bounds each write, so a short final chunk writes only its real bytes;
                    // for example, 2500 bytes go as 1024, 1024 and 452.
                    while ((len = is.read(b)) != -1) {
                        fos.write(b, 0, len);
                    }
                    // Posted only after the whole stream is copied; an exception from creating,
                    // opening, reading or writing skips this and takes the catch branch.
                    handler.post(new CatchExceptionRunable() {
                        @Override
                        public void safeRun() {
                            listener.onRequestSuccess(outFile);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Each I/O failure is reported with the generic Exception state, which gives
                    // the net_error message.
                    handler.post(new CatchExceptionRunable() {

                        @Override
                        public void safeRun() {
                            listener.onRequestFailure(getErrorResponse(HttpDataManager.ErrorState.Exception));
                        }
                    });
                } finally {
                    // Closed in finally so the output stream is released on both success and
                    // failure. An exception from close is only printed, so it cannot turn an
                    // already posted success into a failure.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {

                    @Override
                    public void safeRun() {
                        listener.onRequestFailure(response);
                    }
                });
            }
        });
    }

    /**
     * Hands the fields and the name-to-File map to the manager's uploadingFile. fileList is passed
     * on without a null check, and the reply arrives through onRequestFinish.
     */
    public static Call requsetUpload(String httpUrl, HashMap<String, String> params, HashMap<String, File> fileList, final OnRequestListener listener) {
        params = checkParams(params);
        return HttpDataManager.getInstance().uploadingFile(httpUrl, params, fileList, new HttpDataManager.OnHttpRequestListener() {
            @Override
            public void onRequestSuccess(String json) {
                final Response response = new Response(json);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }

            @Override
            public void onRequestFailure(HttpDataManager.ErrorState state) {
                final Response response = getErrorResponse(state);
                handler.post(new CatchExceptionRunable() {
                    @Override
                    public void safeRun() {
                        listener.onRequestFinish(response);
                    }
                });
            }
        });
    }

    HashMap<Object, List<Call>> cancelMap = new HashMap<Object, List<Call>>();

    // Logs anything thrown by a callback instead of letting it crash the main thread
    public static abstract class CatchExceptionRunable implements Runnable {
        /**
         * Wraps safeRun so that any Throwable, errors included, is caught.
         */
        @Override
        public void run() {
            try {
                safeRun();
            } catch (Throwable e) {
                // Renders the stack trace into a string so the whole trace goes to one log call
                // under TAG.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                LogUtils.e(TAG, sw.toString());
            }
        }

        /**
         * Subclasses put the listener call here; run supplies the exception handling around it.
         */
        public abstract void safeRun();
    }

}
