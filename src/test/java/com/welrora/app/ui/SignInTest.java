/*
 * Checks where sign-in and the splash screen send each kind of account, using fixed accounts on
 * the stub server: parents 13800000001 and 13800000003 and teacher 13800000002. Tests that sign in
 * rely on signIn returning the intent of the screen the app starts next. Client-side checks are
 * proven by the absence of a request in the server's log. The fragment tests drive
 * UserEntryActivity's back stack directly and idle the main looper so pending fragment
 * transactions apply before asserting.
 */
package com.welrora.app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.ui.fragments.UserEntryFragment;
import com.welrora.app.ui.fragments.ValidMobileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestBase {

    @Test
    public void splashSignedOutOpensSignIn() throws Exception {
        SplashActivity splash = launch(SplashActivity.class);
        // With no saved session the splash routes to sign-in.
        assertEquals(UserEntryActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void parentSignsInToParentHome() throws Exception {
        // The returned intent shows where sign-in went next: TabbarActivity for a parent.
        Intent home = signIn("13800000001", "parent123");
        assertEquals(TabbarActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherSignsInToTeacherHome() throws Exception {
        Intent home = signIn("13800000002", "teacher123");
        // Teachers land on UnityMainActivity instead.
        assertEquals(UnityMainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void parentWithoutChildIsSentToBindOne() throws Exception {
        Intent next = signIn("13800000003", "parent123");
        // This parent is sent to UserTypeActivity with IS_REGISTER set to true rather than to a
        // home screen.
        assertEquals(UserTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_REGISTER", false));
    }

    @Test
    public void splashSignedInReloadsAccountAndOpensHome() throws Exception {
        signIn("13800000002", "teacher123");
        // Here the splash follows the saved session to the teacher home instead of showing
        // sign-in.
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(UnityMainActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        final UserEntryActivity entry = launch(UserEntryActivity.class);
        type(entry, R.id.et_user_entry_mobile_num, "13800000001");
        type(entry, R.id.et_user_entry_password, "wrong-pass");
        click(entry, R.id.btn_user_entry_login);
        // The error toast appears only after the server replies, so the test waits for any toast
        // before reading its text.
        await(() -> ShadowToast.getLatestToast());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordFlowPopsBackToSignIn() throws Exception {
        UserEntryActivity entry = launch(UserEntryActivity.class);
        click(entry, R.id.tv_user_entry_forget_pwd);
        assertTrue(currentFragment(entry) instanceof ValidMobileFragment);
        // what ResetPwdFragment's "去登录" does once the password is reset
        entry.getSupportFragmentManager().popBackStack("LoginFragment", 0);
        shadowOf(getMainLooper()).idle();
        assertTrue(currentFragment(entry) instanceof UserEntryFragment);
    }

    @Test
    public void backFromForgotPasswordThenBackAgainLeavesSignIn() throws Exception {
        UserEntryActivity entry = launch(UserEntryActivity.class);
        click(entry, R.id.tv_user_entry_forget_pwd);
        entry.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(currentFragment(entry) instanceof UserEntryFragment);
        // With the forgot-password fragment gone, a second back has nothing left to pop and
        // finishes the activity.
        entry.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(entry.isFinishing());
    }


    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        UserEntryActivity entry = launch(UserEntryActivity.class);
        type(entry, R.id.et_user_entry_mobile_num, "13800000001");
        click(entry, R.id.btn_user_entry_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No /signin request means the empty password was caught before any network call.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/signin")));
    }
}
