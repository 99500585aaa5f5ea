package com.welrora.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welrora.app.ui.BaseTabActivity;
import com.welrora.app.ui.SplashActivity;
import com.welrora.app.ui.UserEntryActivity;
import com.welrora.stub.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (not one of the tests): runs the launcher under Robolectric against the stub
 * server and follows the screens it opens, printing each screen's visible texts and saving a PNG
 * of it under target/start. With -Dstart.mobile and -Dstart.password it signs in on the sign-in
 * screen; on a home it opens each tab in turn. Run: mvn -B test -Dtest=AppStart [-Dstart.mobile=13800000001 -Dstart.password=parent123]
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private final File outDir = new File("target/start");

    @Test
    public void start() throws Exception {
        outDir.mkdirs();
        SchoolServer server = new SchoolServer(80);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            for (int screen = 1; activity != null && screen <= 6; screen++) {
                Intent next = settle(activity);
                show(screen + "", activity);
                if (next == null && activity instanceof BaseTabActivity) {
                    next = showTabs(screen, activity);
                }
                if (next == null && activity instanceof UserEntryActivity && System.getProperty("start.mobile") != null) {
                    ((EditText) activity.findViewById(R.id.et_user_entry_mobile_num)).setText(System.getProperty("start.mobile"));
                    ((EditText) activity.findViewById(R.id.et_user_entry_password)).setText(System.getProperty("start.password", ""));
                    activity.findViewById(R.id.btn_user_entry_login).performClick();
                    next = settle(activity);
                }
                activity = next == null ? null : Robolectric.buildActivity(startedClass(next), next).setup().get();
            }
        } finally {
            server.close();
        }
    }

    /** Opens the home's other tabs one by one (the bar's views named tab_*); stops at a tab that opens a screen. */
    private Intent showTabs(int screen, Activity activity) throws Exception {
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.tab_notice).getParent();
        for (int i = 1; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).performClick();
            Intent next = settle(activity);
            if (next != null) {
                return next;
            }
            show(screen + "." + i, activity);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> startedClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Lets the screen load for up to three seconds; returns the screen it opened, if any. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private void show(String screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String texts = ServerTestBase.shownTexts(activity).replace("\n", "\n[start]   ");
        System.out.println("[start] screen " + screen + ": " + activity.getClass().getSimpleName() + texts);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(outDir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   picture: " + png);
    }
}
