// Stand-in for the Pgyer SDK UpdateManagerListener (not served by Maven Central): only the members this app calls.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    /** Downloads the build into the app's cache, then hands it to the package installer. */
    public static void startDownloadTask(final Activity activity, final String downloadURL) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    final File apk = new File(activity.getCacheDir(), Uri.parse(downloadURL).getLastPathSegment());
                    try (FileOutputStream out = new FileOutputStream(apk)) {
                        out.write(PgyUpdateManager.read(downloadURL));
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(install);
                        }
                    });
                } catch (IOException e) {
                    // a failed download installs nothing
                }
            }
        }.start();
    }
}
