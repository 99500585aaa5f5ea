package com.welrora.app.http;

import android.util.Log;

/**
 * Logging for the HTTP helpers.
 */
class LogUtils {
    static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
