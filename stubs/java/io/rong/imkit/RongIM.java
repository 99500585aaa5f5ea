// Stand-in for the RongCloud IMKit RongIM (not served by Maven Central): only the members this app calls.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

/** No IM service here: logout does nothing and a private chat cannot be opened (it is logged). */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void logout() {
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Log.w("RongIM", "IM not available (stand-in): private chat with " + targetId + " (" + title + ") not opened");
    }
}
