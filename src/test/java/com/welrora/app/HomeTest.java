/*
 * Each test signs in through the real sign-in screen against the stub server, launches the home
 * the sign-in started (the parent account opens TabbarActivity, the teacher account
 * UnityMainActivity) and clicks through tabs, waiting up to 20 seconds for a seeded text on each.
 * One test holds the stub's lock so requests stay unanswered while the home is destroyed.
 */
package com.welrora.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The two homes open with their tabs, and each tab shows the server's data for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTestBase {

    @Test
    public void parentHomeTabsShowTheChildsData() throws Exception {
        Intent intent = signIn("13800000001", "parent123");
        TabbarActivity home = launch(intent, TabbarActivity.class);
        // Waiting for the first tab's text first makes sure the home has loaded before any tab is
        // clicked.
        awaitText(home, "家长会通知");
        click(home, R.id.tab_score);
        awaitText(home, "期中考试");
        click(home, R.id.tab_info);
        awaitText(home, "冬季校园安全提示");
        click(home, R.id.tab_card);
        awaitText(home, "在校");
        click(home, R.id.tab_me);
        awaitText(home, "张小明");
    }

    @Test
    public void leavingTheHomeWhileTheNewsTabLoadsDoesNotCrash() throws Exception {
        // Built through a controller rather than launch, because the test must drive the lifecycle
        // down to destroy.
        ActivityController<TabbarActivity> home = Robolectric.buildActivity(TabbarActivity.class, signIn("13800000001", "parent123")).setup();
        awaitText(home.get(), "家长会通知");
        // While the stub's state is held it answers nothing, so the news requests are still out.
        synchronized ((Object) ReflectionHelpers.getField(server, "db")) {
            click(home.get(), R.id.tab_info);
            // Waits until the news request has reached the server, so the home is destroyed while
            // it is in flight, not before it is sent.
            await(() -> server.requests().stream().anyMatch(r -> r.contains("/school/news/?")) ? true : null);
            shadowOf(getMainLooper()).idle();
            // Pause, stop and destroy run in lifecycle order while the stub still holds back the
            // answer.
            home.pause().stop().destroy();
        }
        // Once the lock is released the stub answers; waiting for every request to end and then
        // idling runs their callbacks against the destroyed home, which fails the test if they
        // throw.
        await(() -> requestsRunning() ? null : true);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void teacherHomeLoadsClassesAndShowsEachTab() throws Exception {
        Intent intent = signIn("13800000002", "teacher123");
        UnityMainActivity home = launch(intent, UnityMainActivity.class);
        awaitText(home, "教研活动安排");
        click(home, R.id.tab_score);
        awaitText(home, "期中考试");
        click(home, R.id.tab_class);
        awaitText(home, "初一(2)班");
        click(home, R.id.tab_audit);
        awaitText(home, "期中考试");
        // Also checks that the class list was requested from the server.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/teacher/classes")));
    }

    @Test
    public void teacherHomeOpensSettings() throws Exception {
        Intent intent = signIn("13800000002", "teacher123");
        UnityMainActivity home = launch(intent, UnityMainActivity.class);
        click(home, R.id.tab_settings);
        // Settings opens as its own activity, so the test checks the class of the started intent
        // instead of a shown text.
        assertEquals(com.welrora.app.ui.SettingsActivity.class.getName(), awaitStarted(home).getComponent().getClassName());
    }
}
