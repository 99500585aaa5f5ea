/*
 * Covers class details for both roles: a teacher's classes tab with its student and teacher lists,
 * and the parent's "me" tab with the class info and teacher list. Three static helpers work on
 * exact shown text: shownText searches the view tree, tapText clicks the nearest ancestor that has
 * a listener, and rowOf climbs to the row of a list container. teacherClassesTab and parentMeTab
 * sign in and open the tab each test starts from. Taps on names and phone icons are checked
 * through the dial intent they start.
 */
package com.welrora.app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.ui.fragments.parent.ClassInfoActivity;
import com.welrora.app.ui.fragments.parent.TeacherListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A class's students and teachers (teacher home), the child's class and teachers (parent "me" tab). */
@RunWith(RobolectricTestRunner.class)
public class ClassTest extends ServerTestBase {

    /** The shown text view with exactly this text. */
    static TextView shownText(View view, String text) {
        // Hidden views and their subtrees are skipped; the search is depth first and returns the
        // first exact match, or null.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text like a user: the nearest clickable view holding it gets the click. */
    static void tapText(Activity activity, String text) {
        // The text view itself may have no listener, so parents are climbed until one has.
        View view = shownText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        // Idling runs the work the click posts to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    /** The row of the list container that shows the text. */
    static View rowOf(Activity activity, int listId, String text) {
        // Climbs until the parent is the container with listId, so the view returned is that
        // container's direct child.
        View view = shownText(activity.getWindow().getDecorView(), text);
        while (((View) view.getParent()).getId() != listId) view = (View) view.getParent();
        return view;
    }

    private UnityMainActivity teacherClassesTab() throws Exception {
        UnityMainActivity home = launch(signIn("13800000002", "teacher123"), UnityMainActivity.class);
        // Waits for the home's first data, then for the classes tab to list the class.
        awaitText(home, "教研活动安排");
        click(home, R.id.tab_class);
        awaitText(home, "初一(1)班");
        return home;
    }

    private TabbarActivity parentMeTab() throws Exception {
        TabbarActivity home = launch(signIn("13800000001", "parent123"), TabbarActivity.class);
        click(home, R.id.tab_me);
        // Waits until the me tab shows the child's name.
        awaitText(home, "张小明");
        return home;
    }

    @Test
    public void classStudentsShowAndATapDialsTheParent() throws Exception {
        UnityMainActivity home = teacherClassesTab();
        assertEquals("4", ((TextView) home.findViewById(R.id.stu_num_tv)).getText().toString());
        click(home, R.id.stu_num_layout);
        Intent intent = awaitStarted(home);
        // The student count opens the list for class id 1.
        assertEquals(1, intent.getIntExtra("CLASS_ID", 0));
        ClassStudentListActivity list = launch(intent, ClassStudentListActivity.class);
        String shown = awaitText(list, "赵磊");
        // Each row reads number, name, student number and boarding status; a student of the other
        // class must be absent.
        assertTrue(shown, shown.contains("1\n张小明\n2017010101\n不住校") && shown.contains("4\n赵磊\n2017010104\n住校"));
        assertFalse(shown.contains("陈晨"));
        // Tapping a student's name starts an ACTION_DIAL to that student's parent.
        tapText(list, "李华");
        Intent dial = awaitStarted(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000102", dial.getDataString());
    }

    @Test
    public void classTeachersShowWithSubjectsAndATapDialsTheTeacher() throws Exception {
        UnityMainActivity home = teacherClassesTab();
        assertEquals("4", ((TextView) home.findViewById(R.id.teacher_num_tv)).getText().toString());
        click(home, R.id.teacher_num_layout);
        ClassTeacherListActivity list = launch(awaitStarted(home), ClassTeacherListActivity.class);
        String shown = awaitText(list, "何伟");
        // Names and subjects alternate in the shown order.
        assertTrue(shown, shown.contains("王丽\n语文\n陈刚\n数学\n林静\n英语\n何伟"));
        // Both the phone icon in a row and the name itself dial that teacher.
        rowOf(list, R.id.teacher_layout, "林静").findViewById(R.id.teacher_mobile).performClick();
        assertEquals("tel:13700000003", awaitStarted(list).getDataString());
        tapText(list, "陈刚");
        assertEquals("tel:13700000002", awaitStarted(list).getDataString());
    }

    @Test
    public void childsClassShowsStudentCountAndLessonRanks() throws Exception {
        TabbarActivity home = parentMeTab();
        tapText(home, home.getString(R.string.profile_class_info));
        ClassInfoActivity info = launch(awaitStarted(home), ClassInfoActivity.class);
        String shown = awaitText(info, "英语");
        // Latest exam of each lesson: class 1's average against class 2's (语文 80.25 < 81.3; 数学 79.75 > 79.7).
        assertTrue(shown, shown.contains("语文\n2\n数学\n1\n英语\n1"));
        TextView students = info.findViewById(R.id.stu_num_tv);
        // The student count loads on its own, so the test waits for the view to get text.
        assertEquals("4", await(() -> students.getText().length() > 0 ? students.getText().toString() : null));
    }

    @Test
    public void classWithoutExamsShowsAnEmptyRanking() throws Exception {
        // The seed's exams table is replaced by an empty array before the app starts again.
        restartWithSeed(seed -> seed.add("exams", new JsonArray()));

        TabbarActivity home = parentMeTab();
        tapText(home, home.getString(R.string.profile_class_info));
        // Earlier toasts are cleared so the final null check concerns this screen only.
        ShadowToast.reset();
        ClassInfoActivity info = launch(awaitStarted(home), ClassInfoActivity.class);
        await(() -> "4".equals(((TextView) info.findViewById(R.id.stu_num_tv)).getText().toString()) ? true : null);
        // Seeing the exam request only shows it was sent; its answer may still be in flight.
        await(() -> server.requests().stream().anyMatch(r -> r.contains("/classes/exam")) ? true : null);
        // Fifty rounds of 10 ms of looper time and 5 ms of real time, 500 ms and 250 ms in all,
        // give that answer time to arrive and any toast time to show.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        // No exams means no lesson rows and no error toast.
        assertEquals(0, ((LinearLayout) info.findViewById(R.id.lesson_layout)).getChildCount());
    }

    @Test
    public void childsTeachersShowByGroupAndThePhoneIconDials() throws Exception {
        TabbarActivity home = parentMeTab();
        tapText(home, home.getString(R.string.profile_teachers));
        TeacherListActivity list = launch(awaitStarted(home), TeacherListActivity.class);
        String shown = awaitText(list, "何伟");
        // A teacher with two roles shows them joined by a slash, ahead of the group of subject
        // teachers.
        assertTrue(shown, shown.contains("王丽\n班主任老师/语文老师\n任课老师\n陈刚\n数学老师\n林静\n英语老师\n何伟"));
        // CALL_PHONE is granted before the icon is tapped, yet the intent checked is still
        // ACTION_DIAL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        rowOf(list, R.id.teacher_layout, "王丽").findViewById(R.id.teacher_mobile).performClick();
        Intent dial = awaitStarted(list);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }
}
