// Stand-in for the JPush Android SDK JPushInterface (not served by Maven Central): only the members this app calls, and a way to push.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * No push service here: init gives a fixed local registration ID; stop/resume only flip an in-memory flag; tags are kept in memory.
 * A custom message is pushed by calling sendMessage, which broadcasts it to the app as JPush does.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String REGISTRATION_ID = "jpush-stand-in";
    private static boolean initialised;
    private static boolean stopped;
    private static Set<String> tags = new HashSet<String>();

    public static void init(Context context) {
        initialised = true;
    }

    /** "" until init has been called, as when JPush has not registered yet. */
    public static String getRegistrationID(Context context) {
        return initialised ? REGISTRATION_ID : "";
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    /** Replaces the device's tags; sequence identifies the call in JPush's async reply. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushInterface.tags = new HashSet<String>(tags);
    }

    /** Not in JPush: the push of a custom message, broadcast to the app's receiver (nothing while push is stopped). */
    public static void sendMessage(Context context, String message) {
        if (stopped) {
            return;
        }
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
