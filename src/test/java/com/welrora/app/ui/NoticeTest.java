/*
 * Robolectric tests of a parent account against the stub server. They cover opening a notice and
 * jumping from it to its exam, deleting a notice through a long press and a confirm dialog, and a
 * push message that makes the list reload. The last test first saves a new notice as the teacher
 * over plain HTTP, acting as a second device. row is package-visible, and NoticeTeacherTest uses
 * it too.
 */
package com.welrora.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.TabbarActivity;
import com.welrora.app.ui.Score.ui.ScoreDetailActivity;
import com.welrora.app.utils.HashUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** A parent's notices: open one (and its exam), delete one; a push reloads the list. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest extends ServerTestBase {

    /** The list row (a child of a RecyclerView) that shows the text. */
    static View row(View root, String text) {
        // Only the first match is used, and findViewsWithText also matches longer texts that
        // contain the string. With no match, get(0) throws.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // The climb stops at the direct child of a RecyclerView, the row that handles clicks. It
        // assumes that such an ancestor exists.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void parentOpensANoticeAndItsExam() throws Exception {
        TabbarActivity home = launch(signIn("13800000001", "parent123"), TabbarActivity.class);
        awaitText(home, "期中考试成绩已发布");
        row(home.getWindow().getDecorView(), "期中考试成绩已发布").performClick();
        NotificationDetailActivity detail = launch(awaitStarted(home), NotificationDetailActivity.class);
        String shown = awaitText(detail, "期中考试成绩已发布，请家长查看。");
        assertTrue(shown.contains("王丽"));
        // Opening the notice adds "3" to the parent account's read field on the server.
        assertTrue(server.find("accounts", "uid", 1).get("read").toString().contains("3"));
        assertTrue(detail.findViewById(R.id.tv_jump).isShown());
        click(detail, R.id.tv_jump);
        Intent exam = awaitStarted(detail);
        assertEquals(ScoreDetailActivity.class.getName(), exam.getComponent().getClassName());
        // The jump opens the score detail for exam 2.
        assertEquals(2, exam.getIntExtra("EXAM_ID", 0));
    }

    @Test
    public void parentDeletesANotice() throws Exception {
        TabbarActivity home = launch(signIn("13800000001", "parent123"), TabbarActivity.class);
        awaitText(home, "家长会通知");
        // The long press opens a confirm dialog, and its positive button is pressed next.
        row(home.getWindow().getDecorView(), "家长会通知").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shownTexts(home).contains("家长会通知") ? null : true);
        assertTrue(shownTexts(home).contains("期中考试安排"));
        assertTrue(server.requests().contains("GET api.notice-service.example/notification/remove?notification_id=2"));
        // Removal is recorded per parent in removed_notices, and the notice's row is not deleted.
        assertEquals("[{\"uid\":1,\"notice_id\":2}]", server.table("removed_notices").toString());
    }

    @Test
    public void aPushedMessageReloadsTheList() throws Exception {
        TabbarActivity home = launch(signIn("13800000001", "parent123"), TabbarActivity.class);
        awaitText(home, "家长会通知");
        // The cookie is the name=value pair before the first ";" of Set-Cookie, reused to save as
        // the teacher.
        String cookie = send("/signin", "mobile=13800000002&password=" + HashUtils.encryptSHA256("teacher123"), "")
                .getHeaderField("Set-Cookie").split(";")[0];
        assertEquals(200, send("/notification/save", "class_id=1&dept_id=&title=%E6%98%A5%E6%B8%B8&content=x&is_sign=0", cookie).getResponseCode());
        // Resuming push and then sending a message makes the parent's list fetch again and show
        // the new title.
        JPushInterface.resumePush(home);
        JPushInterface.sendMessage(home, "有新通知");
        awaitText(home, "春游");
    }

    /** A POST to the school server from another device (the teacher's). */
    private static HttpURLConnection send(String path, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.schoolapp.example" + path).openConnection();
        // setDoOutput makes the connection send the form as a POST body.
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", cookie);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // getResponseCode sends the request and waits for the reply, so callers can read headers
        // and the status code at once.
        c.getResponseCode();
        return c;
    }
}
