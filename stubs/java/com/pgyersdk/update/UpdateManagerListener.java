// Stand-in for the Pgyer SDK UpdateManagerListener (not served by Maven Central): only the members this app calls.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {
    public abstract void onUpdateAvailable(String result);

    public abstract void onNoUpdateAvailable();

    /** Reads downloadURL from the update JSON, under "data" or at the top level; null if absent or not JSON. */
    public static AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            return new AppBean((data != null ? data : json).optString("downloadURL", null));
        } catch (JSONException e) {
            return new AppBean(null);
        }
    }

    /** Hands the download URL to whatever app views it (no in-app download here). */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }
}
