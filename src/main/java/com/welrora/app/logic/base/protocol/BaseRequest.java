/*
 * Collects everything one request sends: string fields in a key map, files and file names in two
 * separate lists, binary parts, and a GET or POST flag. Subclasses supply the URL and fill these
 * fields through the add methods, which ignore calls with a null key or required value. Image
 * paths are turned into JPEG binary parts, and the matching response class name is derived from
 * the request's own class name.
 */
package com.welrora.app.logic.base.protocol;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.welrora.app.utils.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有请求的基类
 * 
 */
public class BaseRequest {

    public static final int GET = 0;
    public static final int POST = 1;

    // 请求参数集合
    protected List<File> mFileParam = new ArrayList<File>();
    protected List<String> mFileNameParam = new ArrayList<String>();
    protected Map<String, String> mDataParam = new HashMap<String, String>();
    /**
     * Each entry is one binary part, filled by addBinaryValue or addImageValue.
     */
    protected List<RequestBinaryData> mBinaryDataList = new ArrayList<BaseRequest.RequestBinaryData>();

    // 请求方法(Get/POST)
    protected int mMethod = GET;

    public BaseRequest() {
        super();
    }

    /**
     * Returns an empty string unless a subclass overrides it.
     */
    public String getUrl() {
        return "";
    }

    public String getRequestName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Replaces every occurrence of "Request" in the fully qualified name, e.g.
     * com.welrora.app.logic.user.LoginRequest becomes com.welrora.app.logic.user.LoginResponse.
     */
    public String getResponseName() {
        return this.getClass().getName().replace("Request", "Response");
    }

    /**
     * These getters return the live collections, not copies, so changes made by a caller affect
     * this request.
     */
    public List<File> getFileParam() {
        return mFileParam;
    }

    public List<String> getFileNameParam() {
        return mFileNameParam;
    }

    public Map<String, String> getDataParam() {
        return mDataParam;
    }

    public int getMethod() {
        return mMethod;
    }

    /**
     * Any int is accepted, and only GET (0) and POST (1) are defined here.
     */
    public void setMethod(int method) {
        this.mMethod = method;
    }

    public void addStringValue(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        // A repeated key overwrites the earlier value.
        mDataParam.put(key, value);
    }

    public void addFileValue(File value) {
        if (value == null) {
            return;
        }
        mFileParam.add(value);
    }

    public void addFileNameValue(String value) {
        if (value == null) {
            return;
        }
        mFileNameParam.add(value);
    }

    public void addIntValue(String key, int value) {
        if (key == null) {
            return;
        }
        // Stored as a decimal string, e.g. 42 becomes "42".
        mDataParam.put(key, Integer.toString(value));
    }

    public void addLongValue(String key, Long value) {
        if (key == null) {
            return;
        }
        // value must not be null, since toString is called on it directly.
        mDataParam.put(key, value.toString());
    }

    public void addDoubleValue(String key, double value) {
        if (key == null) {
            return;
        }
        // Double.toString keeps a decimal point, e.g. 3 becomes "3.0" and 2.5 becomes "2.5".
        mDataParam.put(key, Double.toString(value));
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to its enclosing request. It
     * holds one part's bytes, key, file name and content type.
     */
    public class RequestBinaryData {
        public ByteBuffer data = null;

        public String filename = null;

        public String contentType = null;

        public String key = null;
    }

    public List<RequestBinaryData> getmBinaryDataList() {
        return mBinaryDataList;
    }

    public void addBinaryValue(ByteBuffer data, String key, String filename, String contentType) {
        if (data == null || key == null) {
            return;
        }
        // Recreates the list if a subclass has set the field to null.
        if (mBinaryDataList == null) {
            mBinaryDataList = new ArrayList<RequestBinaryData>();
        }
        RequestBinaryData br = new RequestBinaryData();
        br.data = data;
        br.key = key;
        // filename and contentType may be null, because only data and key are checked.
        br.filename = filename;
        br.contentType = contentType;
        mBinaryDataList.add(br);
    }

    /**
     * A null or empty path is skipped, and a bitmap that cannot be read adds nothing.
     */
    protected void addImageValue(String key, String value, int maxsize) {
        if (!TextUtils.isEmpty(value)) {
            Bitmap bm = ImageUtils.readBitmapTargetSize(value, maxsize);
            if (bm != null) {
                Bitmap correctedBitmap = ImageUtils.correctBitmapIfRotated(value, bm);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses at JPEG quality 100, and the resulting bytes become one binary part.
                correctedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                ByteBuffer byteBuffer = null;
                try {
                    byte[] bytes = baos.toByteArray();
                    byteBuffer = ByteBuffer.wrap(bytes);
                } catch (Throwable e) {
                    return;
                }
                if (byteBuffer != null) {
                    // Every image part gets this same file name and content type, whatever its
                    // key.
                    String filename = "avatar.jpg";
                    String contentType = "image/jpeg";
                    addBinaryValue(byteBuffer, key, filename, contentType);
                }
                // The corrected bitmap is recycled once compressed, which frees its pixel memory.
                if (!correctedBitmap.isRecycled()) {
                    correctedBitmap.recycle();
                }
            }
        }
    }
}
