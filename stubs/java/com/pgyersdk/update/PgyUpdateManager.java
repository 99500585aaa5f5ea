// Stand-in for the Pgyer SDK PgyUpdateManager (not served by Maven Central): only the members this app calls.
package com.pgyersdk.update;

import android.app.Activity;

/** No update server here: every check reports that no update is available. */
public class PgyUpdateManager {
    public static void register(Activity activity, UpdateManagerListener listener) {
        listener.onNoUpdateAvailable();
    }
}
