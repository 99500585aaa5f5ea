/*
 * Drives the Settings screen end to end under Robolectric against the stub server from
 * ServerTestBase. Each test signs in, launches SettingsActivity, taps a row and launches the
 * screen whose start intent it catches, then checks both the toast shown and the record the stub
 * server holds. The helpers chain in that order: settings signs in and opens Settings, open taps a
 * row and asserts which activity it starts, verifyMobile passes the mobile step with the code read
 * back from the server, and pin taps the PIN pad and advances the main looper past its delayed
 * check. Passwords and PINs are compared as SHA-256 hashes from HashUtils, the form in which the
 * server stores them.
 */
package com.welrora.app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.WebViewActivity;
import com.welrora.app.logic.LogicService;
import com.welrora.app.utils.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** The Settings screen's jobs: passwords, the signature PIN, feedback, help, update check and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerTestBase {

    private SettingsActivity settings(String mobile, String password) throws Exception {
        // Signs in before anything else, so every screen reached from Settings runs with a
        // logged-in account; the intent signIn returns is handed to launch together with the
        // SettingsActivity class.
        return launch(signIn(mobile, password), SettingsActivity.class);
    }

    /** Taps the row of Settings and starts the screen it opens. */
    private static <A extends Activity> A open(SettingsActivity settings, int row, Class<A> screen) throws Exception {
        click(settings, row);
        Intent intent = awaitStarted(settings);
        // Fails fast if the row opens the wrong screen, for example the PIN row gives
        // DigitalPwdActivity for 13800000001 but DigitalValidMobileActivity for 13800000005.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(intent, screen);
    }

    /** Verifies the mobile on ValidMobileFragment with the code the stub sent to it. */
    private void verifyMobile(Activity screen, String mobile) throws Exception {
        type(screen, R.id.et_user_entry_mobile_num, mobile);
        click(screen, R.id.tv_req_captcha);
        // The code is not known in advance: the lambda returns null until the stub's codes table
        // holds a row for this mobile, which only happens after tv_req_captcha was tapped, and
        // that row's code is typed into the captcha box.
        type(screen, R.id.et_user_entry_captcha, await(() -> server.find("codes", "mobile", mobile)).get("code").getAsString());
        click(screen, R.id.btn_user_entry_rest_pwd_valid);
    }

    /** Taps four digits on the PIN pad and lets its 300 ms check run. */
    private static void pin(Activity screen, int... keys) {
        // Each tap only queues the pad's check.
        for (int key : keys) {
            screen.findViewById(key).performClick();
        }
        // Idling the main looper for 400 ms, longer than the pad's 300 ms delay, lets that check
        // run before the caller asserts anything.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Digits 1, 3, 5 and 7; the tests compare the stored hash with encryptSHA256("1357").
     */
    private static final int[] PIN_1357 = {R.id.digital_one, R.id.digital_three, R.id.digital_five, R.id.digital_seven};

    /**
     * Reads the PIN hash the server stored; an account that has not set one holds an empty string,
     * which the mismatch test relies on.
     */
    private String signPassword(String mobile) {
        return server.find("accounts", "mobile", mobile).get("sign_password").getAsString();
    }

    @Test
    public void signedInUserChangesPassword() throws Exception {
        UpdatePwdActivity update = open(settings("13800000001", "parent123"), R.id.tv_update_pwd, UpdatePwdActivity.class);
        verifyMobile(update, "13800000001");
        // The save button exists only after the mobile step passes, so this wait also proves
        // verification succeeded.
        await(() -> update.findViewById(R.id.btn_user_entry_reset_pwd_save));
        type(update, R.id.et_user_entry_password, "changed99");
        click(update, R.id.btn_user_entry_reset_pwd_save);
        // isFinishing turns true once the save has completed; until then the lambda yields null
        // and await keeps waiting.
        await(() -> update.isFinishing() ? true : null);
        assertEquals("密码重置成功!", ShadowToast.getTextOfLatestToast());
        // The server keeps only the SHA-256 of the password, so the expected value is hashed the
        // same way.
        assertEquals(HashUtils.encryptSHA256("changed99"),
                server.find("accounts", "mobile", "13800000001").get("password_sha256").getAsString());
    }

    @Test
    public void parentSetsSignaturePin() throws Exception {
        DigitalPwdActivity digital = open(settings("13800000001", "parent123"), R.id.tv_digital_pwd, DigitalPwdActivity.class);
        pin(digital, PIN_1357);
        // The first four digits only switch the hint to the confirm prompt; nothing is saved yet.
        assertEquals("请再次输入电子签名密码", ((TextView) digital.findViewById(R.id.tv_hint)).getText().toString());
        pin(digital, PIN_1357);
        await(() -> digital.isFinishing() ? true : null);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HashUtils.encryptSHA256("1357"), signPassword("13800000001"));
        // The local account manager must also know about the new PIN, not only the server.
        assertTrue(LogicService.accountManager().haveDigitalSign());
    }

    @Test
    public void mismatchedPinDigitsClearAndAskAgain() throws Exception {
        DigitalPwdActivity digital = open(settings("13800000001", "parent123"), R.id.tv_digital_pwd, DigitalPwdActivity.class);
        pin(digital, PIN_1357);
        // 2, 4, 6, 8 against 1, 3, 5, 7: the mismatch resets the hint to the first prompt, keeps
        // the screen open and stores nothing.
        pin(digital, R.id.digital_two, R.id.digital_four, R.id.digital_six, R.id.digital_eight);
        assertEquals("两次输入密码不一致，请重新设置", ShadowToast.getTextOfLatestToast());
        assertEquals("请设置四位数电子签名密码", ((TextView) digital.findViewById(R.id.tv_hint)).getText().toString());
        assertFalse(digital.isFinishing());
        assertEquals("", signPassword("13800000001"));
    }

    @Test
    public void parentWithPinResetsItAfterVerifyingTheMobile() throws Exception {
        // Account 13800000005 already has a PIN, so the same row leads to mobile verification
        // instead of the set-PIN pad.
        DigitalValidMobileActivity valid = open(settings("13800000005", "parent123"), R.id.tv_digital_pwd, DigitalValidMobileActivity.class);
        verifyMobile(valid, "13800000005");
        Intent next = awaitStarted(valid);
        // The verified mobile travels to the update screen as the MOBILE extra.
        assertEquals("13800000005", next.getStringExtra("MOBILE"));
        UpdateDigitalPwdActivity update = launch(next, UpdateDigitalPwdActivity.class);
        pin(update, PIN_1357);
        pin(update, PIN_1357);
        await(() -> update.isFinishing() ? true : null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(HashUtils.encryptSHA256("1357"), signPassword("13800000005"));
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        FeedbackActivity feedback = open(settings("13800000001", "parent123"), R.id.tv_feedback, FeedbackActivity.class);
        type(feedback, R.id.et_content, "希望增加请假功能");
        click(feedback, R.id.tv_nav_action);
        await(() -> feedback.isFinishing() ? true : null);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        // Reads the stored text back from the stub's feedback table, so the test checks what
        // reached the server and not only the toast.
        assertEquals("希望增加请假功能", server.table("feedback").get(0).getAsJsonObject().get("feedback").getAsString());
    }

    @Test
    public void emptyFeedbackIsRefusedBeforeAnyRequest() throws Exception {
        FeedbackActivity feedback = open(settings("13800000001", "parent123"), R.id.tv_feedback, FeedbackActivity.class);
        click(feedback, R.id.tv_nav_action);
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        // Checks the request log and not only the toast, proving the empty message is refused on
        // the device.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/feedback/save")));
    }

    private static String page(String url) throws Exception {
        // Fetches the page the intent's url points to, so the test checks the page content and not
        // only the link.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding the whole body as UTF-8 only at the end keeps multi-byte characters intact
            // when they are split across two reads.
            return out.toString("UTF-8");
        }
    }

    @Test
    public void helpOpensThePageOfTheMode() throws Exception {
        click(settings("13800000002", "teacher123"), R.id.tv_faq);
        assertTrue(page(awaitStartedWebView().getStringExtra("url")).contains("教师帮助"));
        // Logging out between the two sign-ins lets the second signIn replace the teacher session
        // with the parent's.
        LogicService.accountManager().logout();
        click(settings("13800000001", "parent123"), R.id.tv_faq);
        assertTrue(page(awaitStartedWebView().getStringExtra("url")).contains("家长帮助"));
    }

    private static Intent awaitStartedWebView() throws Exception {
        // Reads the application's queue of started activities, since settings() is called inline
        // above and no activity reference is kept.
        Intent intent = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void newerPublishedBuildIsOfferedAndDownloaded() throws Exception {
        SettingsActivity settings = settings("13800000001", "parent123");
        // Remembers the dialog left over from sign-in so the wait below ignores it and picks up
        // only the new update dialog.
        Object signingIn = ShadowDialog.getLatestDialog();
        click(settings, R.id.tv_check);
        AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() != signingIn ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // Here the negative button starts the download rather than dismissing: the next started
        // intent is the package installer.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent install = awaitStarted(settings);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("welrora-1.1.apk"));
        // The APK is fetched through the stub server, whose request log records the download URL.
        assertTrue(server.requests().stream().anyMatch(r -> r.endsWith("www.pgyer.com/builds/welrora-1.1.apk")));
    }

    @Test
    public void logOutSignsOutAndTheSplashShowsSignIn() throws Exception {
        SettingsActivity settings = settings("13800000001", "parent123");
        click(settings, R.id.btn_logout);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming log out goes straight to sign-in, and the account manager then reports no
        // user.
        assertEquals(UserEntryActivity.class.getName(), awaitStarted(settings).getComponent().getClassName());
        assertFalse(LogicService.accountManager().isLoggedIn());
        // A new splash launch also routes to sign-in, as it does for a user who never signed in.
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals(UserEntryActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }
}
