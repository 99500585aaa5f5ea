/*
 * Turns a BaseRequest into a loopj call and its reply into a BaseResponse. The request supplies
 * the URL, method, form fields and files, and names the response class, which is created by
 * reflection and parsed. Handler callbacks run on the main thread: onRequestSuccess when the
 * envelope's ret is 0, otherwise onRequestFailure with the server message, a parse-error text or a
 * network-error text. Separately, a per-manager map from string keys to observer lists lets
 * subclasses keep listeners; entries whose observer reads as null are skipped and pruned.
 */
package com.welrora.app.logic.base;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.base.protocol.BaseRequest;
import com.welrora.app.logic.base.protocol.BaseResponse;
import com.welrora.app.utils.ZhijiaoClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Base of the logic managers: sends a request over the shared loopj client (and so with the
 * session cookie), parses the reply into the response class named after the request, and reports
 * on the main thread. Also keeps weakly held observers by key.
 */
public class BaseLogicManager {

    public interface SendRequestCallBack {
        void onRequestSuccess(BaseResponse response);

        void onRequestFailure(String errMsg);
    }

    /**
     * One list per key. The same observer can be added twice, and removeObserver then drops both
     * entries.
     */
    private final Map<String, List<DataObserver>> mObservers = new HashMap<>();

    public BaseLogicManager() {
    }

    /**
     * GET sends the parameters as the query, POST as a form; files make it multipart, each part
     * named by the file name parameter at the same index.
     */
    public void sendRequest(final BaseRequest request, final SendRequestCallBack callBack) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : request.getDataParam().entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        List<File> files = request.getFileParam();
        List<String> fileNames = request.getFileNameParam();
        // Example: two files with fileNames ["avatar"] become the parts "avatar" and "file1". A
        // file that cannot be opened ends the call with its message, and nothing is sent.
        for (int i = 0; i < files.size(); i++) {
            try {
                params.put(i < fileNames.size() ? fileNames.get(i) : "file" + i, files.get(i));
            } catch (FileNotFoundException e) {
                callBack.onRequestFailure(e.getMessage());
                return;
            }
        }
        // Bound to the main Looper so both handler callbacks run on the UI thread, whatever thread
        // sent the request.
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                BaseResponse response;
                try {
                    // The response class needs a public no-argument constructor. Any failure in
                    // creating or parsing it, including a bad cast, is reported as a JSON parse
                    // error.
                    response = (BaseResponse) Class.forName(request.getResponseName()).newInstance();
                    response.setResultString(responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8));
                    response.parse();
                } catch (Exception e) {
                    callBack.onRequestFailure(ZJApplication.getContext().getString(R.string.json_parse_error));
                    return;
                }
                // mRet starts at -1, so a parse that never sets it counts as a failure.
                if (response.getRet() == 0) {
                    callBack.onRequestSuccess(response);
                } else {
                    callBack.onRequestFailure(response.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Every HTTP error or non-2xx status gives the same network-error text; the status
                // and body are not read.
                callBack.onRequestFailure(ZJApplication.getContext().getString(R.string.net_error));
            }
        };
        if (request.getMethod() == BaseRequest.POST) {
            ZhijiaoClient.post(request.getUrl(), params, handler);
        } else {
            ZhijiaoClient.get(request.getUrl(), params, handler);
        }
    }

    public void addObserver(String key, Object observer) {
        List<DataObserver> list = mObservers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mObservers.put(key, list);
        }
        list.add(new DataObserver(observer));
    }

    public void removeObserver(String key, Object observer) {
        List<DataObserver> list = mObservers.get(key);
        if (list == null) {
            return;
        }
        Iterator<DataObserver> it = list.iterator();
        while (it.hasNext()) {
            Object o = it.next().getObserver();
            // Also prunes entries whose observer is now null while scanning the list.
            if (o == null || o == observer) {
                it.remove();
            }
        }
    }

    /**
     * The observers still alive under the key, or null when there are none.
     */
    public List<Object> getObservers(String key) {
        List<DataObserver> list = mObservers.get(key);
        if (list == null) {
            return null;
        }
        List<Object> result = new ArrayList<>();
        for (DataObserver observer : list) {
            Object o = observer.getObserver();
            if (o != null) {
                result.add(o);
            }
        }
        // An empty result is returned as null, so callers must test for null rather than for
        // emptiness.
        return result.isEmpty() ? null : result;
    }
}
