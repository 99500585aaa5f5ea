package com.welrora.app.jpush;

import android.util.Log;

/**
 * Debug log of the push set-up.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
