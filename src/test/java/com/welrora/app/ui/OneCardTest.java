/*
 * Robolectric tests of attendance. A head teacher's board counts the students at school and lets
 * the teacher mark one as left or back. A student's monthly records page in as the list scrolls
 * and offer a call button. The parent's one-card tab shows the child's latest state. board
 * navigates from the teacher's class tab to the board, and mark taps a row's state and picks a
 * dialog entry. One test holds the stub server's internal state lock to keep the first load
 * unanswered while it pulls to refresh.
 */
package com.welrora.app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.ui.onecard.ui.CardActivity;
import com.welrora.app.ui.onecard.ui.CardFragment;
import com.welrora.app.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The head teacher's who-is-at-school board, a student's records, and the parent's one-card tab. */
@RunWith(RobolectricTestRunner.class)
public class OneCardTest extends ServerTestBase {

    /**
     * The class tab must list the class before its leave-school button is tapped.
     */
    private LeaveSchoolActivity board() throws Exception {
        UnityMainActivity home = launch(signIn("13800000002", "teacher123"), UnityMainActivity.class);
        awaitText(home, "教研活动安排");
        click(home, R.id.tab_class);
        awaitText(home, "初一(1)班");
        click(home, R.id.ivLeaveSchool);
        return launch(awaitStarted(home), LeaveSchoolActivity.class);
    }

    @Test
    public void teacherMarksAStudentLeftAndTheBoardAndTheParentsTabShowIt() throws Exception {
        LeaveSchoolActivity board = board();
        // At first three students are at school and none have left. One student is still 待激活 and
        // is not counted among those at school.
        String shown = awaitText(board, "在校：3人");
        assertTrue(shown, shown.contains("离校：0人\n张小明\n在校\n李华\n在校\n王芳\n待激活\n赵磊\n在校"));
        mark(board, "张小明", 0);
        // After one student is marked as left, the counts shift to two at school and one left.
        shown = awaitText(board, "离校：1人");
        assertTrue(shown, shown.contains("在校：2人") && shown.contains("张小明\n离校\n李华\n在校"));
        // A correction in the same minute: the event recorded later is the newer.
        mark(board, "张小明", 1);
        shown = awaitText(board, "离校：0人");
        assertTrue(shown, shown.contains("在校：3人") && shown.contains("张小明\n在校\n李华\n在校"));

        TabbarActivity parent = launch(signIn("13800000001", "parent123"), TabbarActivity.class);
        click(parent, R.id.tab_card);
        // The time is in seconds, and the parent's time label must end with today's day and month.
        String today = DateUtils.getDayAmdMonth(System.currentTimeMillis() / 1000);
        await(() -> {
            TextView time = parent.findViewById(R.id.label3);
            return time != null && time.getText().toString().endsWith(today) ? true : null;
        });
        // The parent's tab shows 在校, the state after the correction.
        assertEquals("在校", ((TextView) parent.findViewById(R.id.label2)).getText().toString());
    }

    @Test
    public void parentsPullToRefreshDuringTheFirstLoadListsEachMonthOnce() throws Exception {
        TabbarActivity parent = launch(signIn("13800000001", "parent123"), TabbarActivity.class);
        awaitText(parent, "家长会通知");
        CardFragment card;
        // While the stub's state is held it answers nothing, so the first load is still out at the pull.
        synchronized ((Object) ReflectionHelpers.getField(server, "db")) {
            // The tab opens and onRefresh runs while the lock is held, so the pull starts while
            // the first load has no reply yet.
            click(parent, R.id.tab_card);
            card = (CardFragment) parent.getSupportFragmentManager().findFragmentById(R.id.fl_tabbar_container);
            card.onRefresh();
        }
        // The test waits for every request to finish, then idles the main looper so that both
        // replies' callbacks run before counting.
        await(() -> requestsRunning() ? null : true);
        shadowOf(getMainLooper()).idle();
        // 张小明's records span November and December: the header, the status row and two months.
        assertEquals(4, ((RecyclerView) card.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** Taps the student's state on the board and chooses 离校 (0) or 在校 (1). */
    private static void mark(LeaveSchoolActivity board, String name, int choice) {
        // ll_right is the row's state cell. The dialog's item is clicked with the choice as both
        // position and id.
        ClassTest.rowOf(board, R.id.recyclerView, name).findViewById(R.id.ll_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, choice, choice);
    }

    @Test
    public void boardRowOpensTheStudentsRecordsByMonthWithLoadMoreAndCall() throws Exception {
        LeaveSchoolActivity board = board();
        awaitText(board, "李华");
        ClassTest.rowOf(board, R.id.recyclerView, "李华").performClick();
        Intent intent = awaitStarted(board);
        // Tapping the row starts the records screen with the student's id as an extra.
        assertEquals(1002, intent.getIntExtra("STUDENT_ID", 0));
        CardActivity card = launch(intent, CardActivity.class);
        String shown = awaitText(card, "12历史记录");
        // The newest month, December, comes first, under the name and the latest state with its
        // time.
        assertTrue(shown, shown.startsWith("\n李华") && shown.contains("\n在校\n07:35 星期二 12月05日\n12历史记录"));
        // September is not on the first page.
        assertFalse(shown.contains("09历史记录"));
        RecyclerView list = (RecyclerView) card.findViewById(R.id.recyclerView);
        // Each pass scrolls and idles the looper until September has been loaded by further pages.
        await(() -> {
            list.scrollBy(0, 1000);
            shadowOf(getMainLooper()).idle();
            return shownTexts(card).contains("09历史记录") ? true : null;
        });
        click(card, R.id.btn_call);
        // The call button starts an intent whose data is a tel: URI.
        assertEquals("tel:13900000102", awaitStarted(card).getDataString());

        // 赵磊's 21 records span two months: page 1 holds both whole, and load more at the end adds no month twice.
        ClassTest.rowOf(board, R.id.recyclerView, "赵磊").performClick();
        // The second student opens from the same board, which is still live.
        CardActivity twoMonths = launch(awaitStarted(board), CardActivity.class);
        awaitText(twoMonths, "12历史记录");
        RecyclerView months = (RecyclerView) twoMonths.findViewById(R.id.recyclerView);
        await(() -> {
            months.scrollBy(0, 1000);
            shadowOf(getMainLooper()).idle();
            // The regex requires p=2 as a whole parameter, so a page like p=20 does not count.
            return server.requests().stream().anyMatch(r -> r.contains("stu_id=1004") && r.matches(".*[?&]p=2(&.*)?")) ? true : null;
        });
        // The count is read only after the page 2 reply has arrived and its callback has run on
        // the main looper.
        await(() -> requestsRunning() ? null : true);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, months.getAdapter().getItemCount());
    }
}
