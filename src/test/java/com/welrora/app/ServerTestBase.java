package com.welrora.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrora.app.http.HttpDataManager;
import com.welrora.app.ui.UserEntryActivity;
import com.welrora.app.utils.MyPersistentCookieStore;
import com.welrora.app.utils.ZhijiaoClient;
import com.welrora.stub.SchoolServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Base of the tests: a fresh school server on port 80 for each test (the hosts file maps the
 * app's host names to this machine), and helpers to drive screens.
 */
public abstract class ServerTestBase {
    protected SchoolServer server;

    /** The app's loopj requests not yet done (they post their answer before they end). */
    private static final AtomicInteger requests = new AtomicInteger();

    static {
        ZhijiaoClient.getClient().setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
            @Override
            public void execute(Runnable request) {
                requests.incrementAndGet();
                super.execute(request);
            }

            @Override
            protected void afterExecute(Runnable request, Throwable failure) {
                requests.decrementAndGet();
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(80);
        MyPersistentCookieStore.getDefault(RuntimeEnvironment.getApplication()).removeAll();
    }

    /** Restarts the stub server on a copy of the seed that {@code change} has altered. */
    protected void restartWithSeed(Consumer<JsonObject> change) throws Exception {
        server.close();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SchoolServer.SEED)), StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(seed);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        server = new SchoolServer(80, file.getPath());
    }

    @After
    public void stopServer() throws Exception {
        // Requests still in flight (and those their answers start) are answered in this test:
        // cut off by the closed server, they would fail into the next one.
        await(() -> {
            if (requestsRunning()) return null;
            shadowOf(getMainLooper()).idle();
            return requestsRunning() ? null : true;
        });
        server.close();
    }

    /** Whether a request of the app's loopj or OkHttp (marking server) client is still running. */
    protected static boolean requestsRunning() {
        OkHttpClient papers = ReflectionHelpers.getStaticField(HttpDataManager.class, "client");
        return requests.get() > 0 || papers != null && papers.dispatcher().runningCallsCount() > 0;
    }

    /** Runs the main looper (and its delayed posts) until the value is there. */
    protected static <T> T await(Callable<T> value) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        T result = value.call();
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            result = value.call();
        }
        assertNotNull("timed out", result);
        return result;
    }

    /** Waits for the activity to start another one, and returns its intent. */
    protected static Intent awaitStarted(final Activity activity) throws Exception {
        return await(new Callable<Intent>() {
            @Override
            public Intent call() {
                return shadowOf(activity).getNextStartedActivity();
            }
        });
    }

    protected static <A extends Activity> A launch(Class<A> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    protected static <A extends Activity> A launch(Intent intent, Class<A> activityClass) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view, then lets the main looper run (ButterKnife drops a second click before). */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The texts (or, when empty, the hints) of the text views shown on the activity's window. */
    public static String shownTexts(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                texts.append('\n').append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Waits until the activity shows the text, and returns all it shows. */
    protected static String awaitText(final Activity activity, final String text) throws Exception {
        return await(new Callable<String>() {
            @Override
            public String call() {
                String shown = shownTexts(activity);
                return shown.contains(text) ? shown : null;
            }
        });
    }

    /** Signs in from the sign-in screen and returns the screen it opens. */
    protected static Intent signIn(String mobile, String password) throws Exception {
        FragmentActivity entry = launch(com.welrora.app.ui.UserEntryActivity.class);
        type(entry, R.id.et_user_entry_mobile_num, mobile);
        type(entry, R.id.et_user_entry_password, password);
        click(entry, R.id.btn_user_entry_login);
        return awaitStarted(entry);
    }

    /** The sign-in screen's current fragment. */
    protected static Fragment currentFragment(UserEntryActivity entry) {
        return entry.getSupportFragmentManager().findFragmentById(R.id.fl_userentry_container);
    }

    /** The first ListView in the view's tree, or null. */
    protected static ListView listView(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
