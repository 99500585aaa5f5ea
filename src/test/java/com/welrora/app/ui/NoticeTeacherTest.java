/*
 * Robolectric tests drive a teacher's account against the stub server from ServerTestBase: reading
 * a notice, composing one for a picked class and publishing it, saving, deleting and reopening
 * drafts, and paging the sent list. The helpers chain together. teacherHome signs in and waits for
 * the home list. compose opens the post screen from the header and fills in title and content.
 * pickClass goes out to the class picker and hands its result back to the post screen. Each test
 * then checks both what the screens show and what the server stored or was asked.
 */
package com.welrora.app.ui;

import static com.welrora.app.ui.NoticeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.ui.fragments.teacher.MySendNotificationListActivity;
import com.welrora.app.ui.fragments.teacher.NotificationDraftActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** A teacher's notices: read one, compose and publish to picked classes, drafts, sent notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTeacherTest extends ServerTestBase {

    /**
     * Waiting for a seeded notice title means the home's first load has finished before a caller
     * clicks anything on it.
     */
    private UnityMainActivity teacherHome() throws Exception {
        UnityMainActivity home = launch(signIn("13800000002", "teacher123"), UnityMainActivity.class);
        awaitText(home, "教研活动安排");
        return home;
    }

    /** From the home's header to the compose screen, with a title and content typed. */
    private static PostNotificationActivity compose(UnityMainActivity home, String title) throws Exception {
        click(home, R.id.tv_top_send);
        // awaitStarted yields the intent the home asked to start, and launching that intent is
        // what creates the compose screen, because Robolectric only records started activities.
        PostNotificationActivity post = launch(awaitStarted(home), PostNotificationActivity.class);
        type(post, R.id.title_et, title);
        type(post, R.id.content_et, "周五上午八点在校门口集合。");
        return post;
    }

    /** Opens the recipient picker, ticks one class of 初一 and returns with 完成. */
    private static void pickClass(PostNotificationActivity post, String className) throws Exception {
        click(post, R.id.send_to_layout);
        // The intent is kept because receiveResult below must be matched to the very request that
        // started the picker.
        Intent request = awaitStarted(post);
        NotificationClassListActivity picker = launch(request, NotificationClassListActivity.class);
        awaitText(picker, "初一");
        // The grade row is tapped before the class row. exactText needs a whole match, so the
        // grade label does not hit a class label that contains it. Each click goes to the text's
        // parent, the row that takes the tap.
        View root = picker.getWindow().getDecorView();
        ((View) exactText(root, "初一").getParent()).performClick();
        ((View) exactText(root, className).getParent()).performClick();
        click(picker, R.id.publish_btn);
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to the post screen as a RESULT_OK reply to the kept request.
        shadowOf(post).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /**
     * findViewsWithText matches any text containing the string, ignoring case, so the loop keeps
     * only an exact match. When there is none, the AssertionError fails the test and names the
     * missing text.
     */
    private static TextView exactText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Each match is cast to TextView, so a non-text view that matches would throw here.
            if (((TextView) view).getText().toString().equals(text)) return (TextView) view;
        }
        throw new AssertionError("not shown: " + text);
    }

    @Test
    public void teacherReadsANotice() throws Exception {
        // The home is built through a controller rather than launch so that the test can pause and
        // resume it later.
        ActivityController<UnityMainActivity> controller = Robolectric.buildActivity(UnityMainActivity.class,
                signIn("13800000002", "teacher123")).setup();
        UnityMainActivity home = controller.get();
        awaitText(home, "教研活动安排");
        View root = home.getWindow().getDecorView();
        // Before opening the notice, its row shows the iv_is_read marker.
        assertEquals(View.VISIBLE, row(root, "期中考试安排").findViewById(R.id.iv_is_read).getVisibility());
        row(root, "期中考试安排").performClick();
        NotificationDetailTeacherActivity detail = launch(awaitStarted(home), NotificationDetailTeacherActivity.class);
        awaitText(detail, "11月15日至16日进行期中考试，请提醒孩子带好文具。");
        // Opening the detail is recorded on the server: the teacher account's read field must now
        // contain "1".
        assertTrue(server.find("accounts", "uid", 2).get("read").toString().contains("1"));
        // Pausing and resuming makes the home reload. The marker is polled because the reload
        // finishes asynchronously.
        controller.pause().resume();
        await(() -> row(root, "期中考试安排").findViewById(R.id.iv_is_read).getVisibility() == View.GONE ? true : null);
    }

    @Test
    public void publishedNoticeReachesTheParentsOfThePickedClassOnly() throws Exception {
        PostNotificationActivity post = compose(teacherHome(), "春游通知");
        pickClass(post, "初一(1)班");
        assertTrue(shownTexts(post).contains("初一(1)班"));
        // The sign toggle is turned on here, which is why is_sign is stored as 1 below.
        click(post, R.id.sign_image);
        click(post, R.id.publish_btn);
        MySendNotificationDetailActivity sent = launch(awaitStarted(post), MySendNotificationDetailActivity.class);
        awaitText(sent, "通知发送给：初一(1)班");
        JsonObject stored = server.find("notices", "title", "春游通知");
        // class_ids serializes as a JSON array, so "[1]" proves that only the picked class was
        // stored.
        assertEquals("[1]", stored.get("class_ids").toString());
        assertEquals(1, stored.get("is_sign").getAsInt());

        // The parent of a student in that class sees the new notice as the second child of the
        // list.
        TabbarActivity parent = launch(signIn("13800000001", "parent123"), TabbarActivity.class);
        awaitText(parent, "春游通知");
        RecyclerView list = parent.findViewById(R.id.notification_list);
        assertTrue(row(list, "春游通知") == list.getChildAt(1));

        // A third account binds a student through the type screen and lands on its own tabs.
        UserTypeActivity bind = launch(signIn("13800000003", "parent123"), UserTypeActivity.class);
        type(bind, R.id.et_user_type_student_name, "LY1006");
        click(bind, R.id.btn_valid);
        TabbarActivity otherParent = launch(awaitStarted(bind), TabbarActivity.class);
        // awaitText returns the text shown once the seeded title appears, so the new title must be
        // absent from that same snapshot.
        assertFalse(awaitText(otherParent, "期中考试安排").contains("春游通知"));
    }

    @Test
    public void anEmptyTitleIsRefused() throws Exception {
        // The screen is launched without signing in. The empty title is refused before any
        // request, so the server's log stays empty.
        PostNotificationActivity post = launch(PostNotificationActivity.class);
        type(post, R.id.content_et, "周五上午八点在校门口集合。");
        click(post, R.id.publish_btn);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aDraftIsSavedReopenedAndPublished() throws Exception {
        UnityMainActivity home = teacherHome();
        TextView draftCount = home.findViewById(R.id.tv_revision_num);
        // The seed holds one draft, so the count starts at 1 and saving a draft must raise it to
        // 2.
        await(() -> draftCount.getText().toString().equals("1") ? true : null);
        PostNotificationActivity post = compose(home, "运动会报名");
        pickClass(post, "初一(2)班");
        click(post, R.id.draft_btn);
        await(() -> "保存草稿成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        await(() -> draftCount.getText().toString().equals("2") ? true : null);

        click(home, R.id.ll_revision);
        NotificationDraftActivity drafts = launch(awaitStarted(home), NotificationDraftActivity.class);
        awaitText(drafts, "运动会报名");
        // The seeded draft is deleted first, and the await holds until its row has gone from the
        // screen.
        row(drafts.getWindow().getDecorView(), "寒假安全告知书").findViewById(R.id.fl_delete).performClick();
        await(() -> shownTexts(drafts).contains("寒假安全告知书") ? null : true);
        row(drafts.getWindow().getDecorView(), "运动会报名").findViewById(R.id.ll_parent).performClick();
        Intent reopen = awaitStarted(drafts);
        // IS_DRAFT marks the reopened screen as editing a draft, and the picked class must be
        // shown again.
        assertTrue(reopen.getBooleanExtra("IS_DRAFT", false));
        PostNotificationActivity draft = launch(reopen, PostNotificationActivity.class);
        assertTrue(shownTexts(draft).contains("初一(2)班"));
        click(draft, R.id.publish_btn);
        awaitStarted(draft);
        // The await ends once no stored notice is still a draft, so the draft is published in
        // place and not left beside a new copy.
        await(() -> server.table("notices").toString().contains("\"draft\":true") ? null : true);
        JsonObject published = server.find("notices", "title", "运动会报名");
        assertEquals("[2]", published.get("class_ids").toString());
        assertFalse(published.get("draft").getAsBoolean());
    }

    @Test
    public void aReopenedDraftNamesItsClassesOnTheRecipientsLine() throws Exception {
        UnityMainActivity home = teacherHome();
        click(home, R.id.ll_revision);
        NotificationDraftActivity drafts = launch(awaitStarted(home), NotificationDraftActivity.class);
        awaitText(drafts, "寒假安全告知书");
        row(drafts.getWindow().getDecorView(), "寒假安全告知书").findViewById(R.id.ll_parent).performClick();
        PostNotificationActivity draft = launch(awaitStarted(drafts), PostNotificationActivity.class);
        // The recipients line shows the draft's class name alone.
        assertEquals("初一(1)班", ((TextView) draft.findViewById(R.id.classes_tv)).getText().toString());
    }

    @Test
    public void sentNoticesLoadMoreAddsOnlyTheNextPage() throws Exception {
        UnityMainActivity home = teacherHome();
        // A hundred notices are saved through the app's logic layer. Together with the seed's
        // rows, the table must reach 105.
        for (int k = 0; k < 100; k++) {
            LogicService.notificationManager().saveNotification(0, Arrays.asList(1), Arrays.<Integer>asList(), "通知" + k, "内容", false, null);
        }
        await(() -> server.table("notices").size() == 105 ? true : null);
        click(home, R.id.ll_my_notice);
        MySendNotificationListActivity sent = launch(awaitStarted(home), MySendNotificationListActivity.class);
        List<Notification> shown = sent.getAdapter().getData();
        // The first page fills the list with 100 notices.
        await(() -> shown.size() == 100 ? true : null);
        RecyclerView list = sent.findViewById(R.id.recycle_view);
        // Scrolling to the last item triggers load more, and the list must then grow to exactly
        // 102.
        list.scrollToPosition(sent.getAdapter().getItemCount() - 1);
        await(() -> shown.size() == 102 ? true : null);
        HashSet<Integer> ids = new HashSet<>();
        for (Notification n : shown) ids.add(n.id);
        // With 102 distinct ids there are no duplicates, so page 2 repeated nothing from page 1.
        assertEquals(102, ids.size());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("notification_type=2&p=2")));

        // A second scroll brings the seeded notice into view, and its detail must name its class.
        list.scrollToPosition(sent.getAdapter().getItemCount() - 1);
        await(() -> shownTexts(sent).contains("家长会通知") ? true : null);
        row(list, "家长会通知").performClick();
        MySendNotificationDetailActivity detail = launch(awaitStarted(sent), MySendNotificationDetailActivity.class);
        awaitText(detail, "通知发送给：初一(1)班");
    }
}
