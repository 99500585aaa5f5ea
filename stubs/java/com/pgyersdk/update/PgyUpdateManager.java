// Stand-in for the Pgyer SDK PgyUpdateManager (not served by Maven Central): only the members this app calls.
package com.pgyersdk.update;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server (the stub server here, through the hosts file) for the newest published
 * build, and reports an update when its version code is above the app's.
 */
public class PgyUpdateManager {
    static final String CHECK_URL = "http://www.pgyer.com/apiv2/app/check";

    public static void register(final Activity activity, final UpdateManagerListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                String result = null;
                try {
                    String body = new String(read(CHECK_URL), "UTF-8");
                    int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                    JSONObject data = new JSONObject(body).optJSONObject("data");
                    if (data != null && data.optInt("versionCode") > installed) {
                        result = body;
                    }
                } catch (Exception e) {
                    // no answer counts as no update
                }
                final String update = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (update != null) {
                            listener.onUpdateAvailable(update);
                        } else {
                            listener.onNoUpdateAvailable();
                        }
                    }
                });
            }
        }.start();
    }

    static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
