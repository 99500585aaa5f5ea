/*
 * Builds prefixed log tags and wraps android.util.Log so that every call first checks the global
 * LOGGING_ENABLED switch. Debug and verbose calls must also pass Log.isLoggable for their tag, so
 * they stay silent unless that tag's level has been lowered on the device. Info, warning and error
 * calls print whenever the switch is on.
 */
package com.welrora.app.utils;

import android.util.Log;

public class LogUtils {
    /**
     * Tags longer than this exceed Android's tag length limit, and makeLogTag keeps its results
     * within it.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;
    private static final String LOG_PREFIX = "zj_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();

    /**
     * This is public and mutable, so any code can turn off all output from this class at runtime.
     */
    public static boolean LOGGING_ENABLED = true;

    public static String makeLogTag(String str) {
        // Names over 20 characters are cut to 19. A 25-character class name gives "zj_" plus 19
        // characters, 22 in all, while a name of exactly 20 characters is kept whole and gives 23.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }

        return LOG_PREFIX + str;
    }

    public static String makeLogTag(Class cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void LOGD(String tag, String msg) {
        if (LOGGING_ENABLED) {
            // isLoggable defaults to INFO, so DEBUG output appears only after the tag's level has
            // been lowered on the device.
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, msg);
            }
        }
    }

    public static void LOGD(String tag, String msg, Throwable t) {
        if (LOGGING_ENABLED) {
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, msg, t);
            }
        }
    }

    public static void LOGV(String tag, String msg) {
        if (LOGGING_ENABLED) {
            if (Log.isLoggable(tag, Log.VERBOSE)) {
                Log.v(tag, msg);
            }
        }
    }

    public static void LOGV(String tag, String msg, Throwable t) {
        if (LOGGING_ENABLED) {
            if (Log.isLoggable(tag, Log.VERBOSE)) {
                Log.v(tag, msg, t);
            }
        }
    }

    public static void LOGI(String tag, String msg) {
        if (LOGGING_ENABLED) {
            Log.i(tag, msg);
        }
    }

    public static void LOGI(String tag, String msg, Throwable t) {
        if (LOGGING_ENABLED) {
            Log.i(tag, msg, t);
        }
    }

    public static void LOGW(String tag, String msg) {
        if (LOGGING_ENABLED) {
            Log.w(tag, msg);
        }
    }

    public static void LOGW(String tag, String msg, Throwable t) {
        if (LOGGING_ENABLED) {
            Log.w(tag, msg, t);
        }
    }

    public static void LOGE(String tag, String msg) {
        if (LOGGING_ENABLED) {
            Log.e(tag, msg);
        }
    }

    public static void LOGE(String tag, String msg, Throwable t) {
        if (LOGGING_ENABLED) {
            Log.e(tag, msg, t);
        }
    }

    private LogUtils() {
    }
}
