// Stand-in for the Tencent XG push SDK XGPushManager (not served by Maven Central): only the members this app calls.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

/** No push service here: registration is only logged. */
public class XGPushManager {
    private static final String TAG = "XGPushManager";

    public static void registerPush(Context context, String account) {
        Log.d(TAG, "registerPush (stand-in, nothing sent): " + account);
    }

    public static void unregisterPush(Context context) {
        Log.d(TAG, "unregisterPush (stand-in, nothing sent)");
    }
}
