/*
 * Drives the account screens under Robolectric against the stub school server from the base class:
 * sign-up with a code sent to the mobile, password reset, switching between parent and teacher,
 * choosing the current child, and crash reports. Each test types and clicks by view id, then waits
 * for a started intent, a toast or a server row before it asserts. Server tables such as "codes",
 * "accounts" and "bugs" are read back to check what the app really sent. signIn yields the intent
 * of an already signed-in start, and requestCode and confirmSwitch hold steps several tests share.
 */
package com.welrora.app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;
import com.welrora.app.ui.Profile.ChooseStudentActivity;
import com.welrora.app.ui.fragments.PrivacyFragment;
import com.welrora.app.ui.fragments.RegisterFragment;
import com.welrora.app.ui.fragments.UserEntryFragment;
import com.welrora.stub.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, the forgotten password, switching identity, choosing the current child and crash reports. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTestBase {

    /** Taps "get code" on the shown page and returns the code the stub sent to the mobile. */
    private String requestCode(UserEntryActivity entry, String mobile) throws Exception {
        type(entry, R.id.et_user_entry_mobile_num, mobile);
        click(entry, R.id.tv_req_captcha);
        // The code is taken from the stub's "codes" row for this mobile once that row exists, so
        // no test depends on its value.
        return await(() -> server.find("codes", "mobile", mobile)).get("code").getAsString();
    }

    @Test
    public void newUserSignsUpBindsAChildAndSignsInAgain() throws Exception {
        UserEntryActivity entry = launch(UserEntryActivity.class);
        // The register link swaps fragments inside the same activity; opening the privacy page and
        // pressing back must return to the register form, not the sign-in one.
        click(entry, R.id.tv_user_entry_register);
        click(entry, R.id.tv_private);
        assertTrue(currentFragment(entry) instanceof PrivacyFragment);
        click(entry, R.id.btn_nav_back);
        assertTrue(currentFragment(entry) instanceof RegisterFragment);

        type(entry, R.id.et_user_entry_mobile_num, "13900000009");
        click(entry, R.id.tv_req_captcha);
        // Read before waiting for the code: the countdown ticks with the looper's clock.
        assertEquals("60秒后重新获取", ((TextView) entry.findViewById(R.id.tv_req_captcha)).getText().toString());
        String code = await(() -> server.find("codes", "mobile", "13900000009")).get("code").getAsString();
        type(entry, R.id.et_user_entry_captcha, code);
        type(entry, R.id.et_user_entry_password, "welcome1");
        click(entry, R.id.btn_user_entry_regsiter);
        // A successful registration starts the user-type screen with IS_REGISTER set; Robolectric
        // only records started activities, so the test launches that intent itself.
        Intent next = awaitStarted(entry);
        assertEquals(UserTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_REGISTER", false));

        UserTypeActivity userType = launch(next, UserTypeActivity.class);
        type(userType, R.id.et_user_type_student_name, "LH1002");
        click(userType, R.id.btn_valid);
        assertEquals(TabbarActivity.class.getName(), awaitStarted(userType).getComponent().getClassName());
        // Activation code LH1002 binds student 1002, so the new account's children list on the
        // server is exactly that one id.
        assertEquals("[1002]", server.find("accounts", "mobile", "13900000009").get("children").toString());
        assertEquals(TabbarActivity.class.getName(), signIn("13900000009", "welcome1").getComponent().getClassName());
    }

    @Test
    public void takenMobileGetsNoCode() throws Exception {
        UserEntryActivity entry = launch(UserEntryActivity.class);
        click(entry, R.id.tv_user_entry_register);
        type(entry, R.id.et_user_entry_mobile_num, "13800000001");
        click(entry, R.id.tv_req_captcha);
        await(() -> ShadowToast.getLatestToast());
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // The empty codes table shows the taken mobile is refused before any code is issued.
        assertEquals(0, server.table("codes").size());
    }

    @Test
    public void wrongCodeMakesNoAccount() throws Exception {
        UserEntryActivity entry = launch(UserEntryActivity.class);
        click(entry, R.id.tv_user_entry_register);
        String code = requestCode(entry, "13900000009");
        // Any code but the sent one: if the stub sent "000000" the test types "000001", otherwise
        // "000000".
        type(entry, R.id.et_user_entry_captcha, code.equals("000000") ? "000001" : "000000");
        type(entry, R.id.et_user_entry_password, "welcome1");
        click(entry, R.id.btn_user_entry_regsiter);
        // The lambda gives null until the latest toast is the code error, so the wait ends only on
        // that message; after it no account row may exist.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(server.find("accounts", "mobile", "13900000009"));
    }

    @Test
    public void forgottenPasswordIsResetAndOnlyTheNewOneSignsIn() throws Exception {
        UserEntryActivity entry = launch(UserEntryActivity.class);
        click(entry, R.id.tv_user_entry_forget_pwd);
        type(entry, R.id.et_user_entry_captcha, requestCode(entry, "13800000001"));
        click(entry, R.id.btn_user_entry_rest_pwd_valid);
        // The save button only exists once the code is accepted, so waiting for it is waiting for
        // the check to pass.
        await(() -> entry.findViewById(R.id.btn_user_entry_reset_pwd_save));
        type(entry, R.id.et_user_entry_password, "changed99");
        click(entry, R.id.btn_user_entry_reset_pwd_save);
        // The reset flow confirms with a support-library dialog, polled until it is the latest one
        // shown.
        android.support.v7.app.AlertDialog done = await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                ? (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog() : null);
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog button posts before the fragment is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(currentFragment(entry) instanceof UserEntryFragment);

        assertEquals(TabbarActivity.class.getName(), signIn("13800000001", "changed99").getComponent().getClassName());
        // A fresh entry screen tries the old password, which must be refused with the
        // wrong-password toast.
        UserEntryActivity again = launch(UserEntryActivity.class);
        type(again, R.id.et_user_entry_mobile_num, "13800000001");
        type(again, R.id.et_user_entry_password, "parent123");
        click(again, R.id.btn_user_entry_login);
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    /** Confirms the Settings identity switch. */
    private static void confirmSwitch(SettingsActivity settings) throws Exception {
        // The switch asks for confirmation in a platform android.app.AlertDialog, so the cast
        // differs from the reset flow's support-library dialog.
        click(settings, R.id.tv_switch);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void parentBecomesTeacherAndTheNextStartOpensTheTeacherHome() throws Exception {
        SettingsActivity settings = launch(signIn("13800000001", "parent123"), SettingsActivity.class);
        confirmSwitch(settings);
        Intent next = awaitStarted(settings);
        assertEquals(SwitchTeacherActivity.class.getName(), next.getComponent().getClassName());
        SwitchTeacherActivity bind = launch(next, SwitchTeacherActivity.class);
        type(bind, R.id.et_user_type_teacher_name, "陈刚");
        click(bind, R.id.btn_valid);
        assertEquals(UnityMainActivity.class.getName(), awaitStarted(bind).getComponent().getClassName());
        // Binding as a teacher leaves the account's groups list as [1,2] on the server.
        assertEquals("[1,2]", server.find("accounts", "mobile", "13800000001").get("groups").toString());

        // A cold start through the splash must now route to the teacher home, so the switched
        // identity outlives the screens.
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(UnityMainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void teacherWithoutChildIsSentToBindOne() throws Exception {
        SettingsActivity settings = launch(signIn("13800000002", "teacher123"), SettingsActivity.class);
        // Signed in as a teacher, the switch label offers the parent identity.
        assertEquals("切换成家长身份登录", ((TextView) settings.findViewById(R.id.tv_switch)).getText().toString());
        confirmSwitch(settings);
        Intent next = awaitStarted(settings);
        assertEquals(UserTypeActivity.class.getName(), next.getComponent().getClassName());
        // With no child bound, the switch leads to the binding screen with HIDE_TEACHER set.
        assertTrue(next.getBooleanExtra("HIDE_TEACHER", false));
    }


    @Test
    public void parentChoosesTheOtherChildAndTheTabsFollow() throws Exception {
        // A controller, not launch, is kept so the same home can be paused, stopped and brought
        // back around the chooser.
        ActivityController<TabbarActivity> controller =
                Robolectric.buildActivity(TabbarActivity.class, signIn("13800000005", "parent123")).setup();
        TabbarActivity home = controller.get();
        awaitText(home, "家长会通知");
        click(home, R.id.tab_score);
        awaitText(home, "241");
        click(home, R.id.tab_me);
        awaitText(home, "王芳");
        click(home, R.id.iv_account_select);
        Intent choose = awaitStarted(home);
        // Stopping the home stands for it going behind the chooser; it is restarted once the
        // choice is made.
        controller.pause().stop();

        ChooseStudentActivity chooser = launch(choose, ChooseStudentActivity.class);
        awaitText(chooser, "维乐实验学校/初一(2)班");
        // The second row's first child is the other child's entry; clicking it sends the choice,
        // and the chooser must finish.
        ListView list = listView(chooser.findViewById(android.R.id.content));
        ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
        await(() -> chooser.isFinishing() ? true : null);
        assertEquals(1005, server.find("accounts", "mobile", "13800000005").get("current_stu").getAsInt());

        // Restarting and resuming the same home instance must reload the tabs for the new child,
        // 1005.
        controller.restart().resume();
        awaitText(home, "陈晨");
        click(home, R.id.tab_score);
        awaitText(home, "260");
        click(home, R.id.tab_notice);
        // The notice tab must show the new child's notice and no longer the first child's.
        await(() -> shownTexts(home).contains("期中考试安排") && !shownTexts(home).contains("家长会通知") ? true : null);
    }

    @Test
    public void aFailedChoiceKeepsTheCurrentChild() throws Exception {
        launch(signIn("13800000005", "parent123"), TabbarActivity.class);
        int current = LogicService.accountManager().loadCurrentStudentId();
        ChooseStudentActivity chooser = launch(ChooseStudentActivity.class);
        awaitText(chooser, "维乐实验学校/初一(2)班");
        // The list is already loaded when the server is replaced by a fresh stub, so the choice
        // request fails with the sign-in toast and the stored child id must not change.
        server.close();
        server = new SchoolServer(80);
        ListView list = listView(chooser.findViewById(android.R.id.content));
        ((ViewGroup) list.getChildAt(1)).getChildAt(0).performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals(current, LogicService.accountManager().loadCurrentStudentId());
    }

    @Test
    public void crashIsReportedAndTheAppRestartsWithoutEndingTheRun() throws Exception {
        // An uncaught exception on a plain background thread goes to the app's crash handling
        // while the test runner keeps running.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("test crash");
        });
        crashing.start();
        await(() -> server.table("bugs").size() > 0 ? true : null);
        String trace = server.table("bugs").get(0).getAsJsonObject().get("exceptionInfo").getAsString();
        // The report holds the full trace: the message first, then a frame inside this test's
        // lambda.
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: test crash\n\tat com.welrora.app.ui.AccountTest."));
        // After reporting, the app starts the splash to restart itself.
        Intent restart = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void reportLeftFromTheLastCrashIsSentAtTheNextStart() throws Exception {
        ZJApplication app = (ZJApplication) RuntimeEnvironment.getApplication();
        // A report left under "exception" in the "zhijiao" preferences stands for an earlier
        // crash; commit writes it synchronously before onCreate reads it.
        app.getSharedPreferences("zhijiao", 0).edit().putString("exception", "java.lang.NullPointerException").commit();
        app.onCreate();
        await(() -> server.table("bugs").size() > 0 ? true : null);
        assertEquals("java.lang.NullPointerException",
                server.table("bugs").get(0).getAsJsonObject().get("exceptionInfo").getAsString());
        // Once sent, the stored report is cleared, and no activity is started since nothing
        // crashed in this run.
        await(() -> app.getSharedPreferences("zhijiao", 0).getString("exception", "").isEmpty() ? true : null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
