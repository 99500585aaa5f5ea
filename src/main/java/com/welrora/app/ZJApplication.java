/*
 * Runs once per process before any screen opens. It stores itself and a main-thread Handler in
 * static fields that the static helpers read, so those helpers work only after onCreate has run.
 * It then sets up the HTTP helpers, the loopj session cookie store, Universal Image Loader, Fresco
 * and the crash handler. showToast may be called from any thread; call chooses between calling and
 * the dialer by permission; restartApp relaunches from the splash screen.
 */
package com.welrora.app;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welrora.app.http.HttpDataHelper;
import com.welrora.app.http.HttpDataManager;
import com.welrora.app.ui.SplashActivity;
import com.welrora.app.utils.ExceptionHandler;
import com.welrora.app.utils.MyPersistentCookieStore;
import com.welrora.app.utils.ZhijiaoClient;

/**
 * The application: sets up the HTTP helpers, the cookie store shared by every loopj request and
 * the image loaders, and offers app-wide helpers (toast, version, dialing, restart).
 */
public class ZJApplication extends Application {
    private static ZJApplication instance;
    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance and getContext return this application to everything that
        // runs afterwards.
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        HttpDataHelper.init(this);
        HttpDataManager.init(this);
        // Manager requests and the direct ZhijiaoClient calls share one session cookie.
        ZhijiaoClient.setCookieStore(MyPersistentCookieStore.getDefault(this));
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        // Java-heap memory chunks; the pipeline is set up without SoLoader.
        ImagePipelineFactory.initialize(ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
        // Must follow ImagePipelineFactory.initialize, because the controller builder supplier
        // reads the pipeline set up there.
        SimpleDraweeView.initialize(new PipelineDraweeControllerBuilderSupplier(this));
        ExceptionHandler.getInstance().init(this);
    }

    public static ZJApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Runs the toast directly when already on the main thread, otherwise posts it there, because a
     * Toast needs a Looper thread. The application is used as its context.
     */
    public static void showToast(final String content) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(instance, content, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }

    public static String getVersionName() {
        try {
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        return instance.getString(R.string.app_name);
    }

    public static String getPhoneInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * Calls the number directly when the call permission is granted, else opens the dialer.
     */
    public void call(Context context, String mobile) {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL needs CALL_PHONE and throws a SecurityException without it, so the dialer is
        // used when the permission is missing.
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        // Needed because the context may be a non-activity one, such as this application, which
        // cannot start an activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the app again from its launcher in a fresh task and ends this process.
     */
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Killing the process after starting the splash screen means the new task starts in a
        // fresh process, with all static state rebuilt.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
