/*
 * Tests the teacher's score tab and the screens it opens against the stub server's seeded exam
 * data, recomputing most expected values from the server through ParentScoreTest's helpers.
 * scoreTab waits for the home's fragments, switches to the score tab and waits for the 期中考试 card;
 * from there a test opens the single-lesson table, the all-lesson table, the student search or one
 * student's history. Ranks come from rank(server, exam, lesson, ids, student), where lesson 0
 * stands for the total and the id lists are students(server, 1) for the class and students(server,
 * 0) for the grade, as the variables cls and grade show.
 */
package com.welrora.app.ui;

import static android.os.Looper.getMainLooper;
import static com.welrora.app.ui.ParentScoreTest.clickRow;
import static com.welrora.app.ui.ParentScoreTest.column;
import static com.welrora.app.ui.ParentScoreTest.rank;
import static com.welrora.app.ui.ParentScoreTest.score;
import static com.welrora.app.ui.ParentScoreTest.students;
import static com.welrora.app.ui.ParentScoreTest.texts;
import static com.welrora.app.ui.ParentScoreTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.ui.exam.ExamAllLessonDetailActivity;
import com.welrora.app.ui.exam.ExamSingleLessonDetailActivity;
import com.welrora.app.ui.exam.SearchStudentActivity;
import com.welrora.app.ui.exam.StudentExamAllLessonAdapter;
import com.welrora.app.ui.exam.StudentExamDetailActivity;
import com.welrora.app.ui.fragments.teacher.TeacherScoreUnityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The teacher's score tab: one exam's tables, the student search and one student's scores. */
@RunWith(RobolectricTestRunner.class)
public class TeacherScoreTest extends ServerTestBase {

    /** Opens the home's scores tab (初一(1)班, "各科") and returns its view once the exam cards show. */
    private static View scoreTab(UnityMainActivity home) throws Exception {
        // The tabs are set up once the teacher's classes have loaded.
        await(() -> home.getSupportFragmentManager().getFragments().isEmpty() ? null : true);
        click(home, R.id.tab_score);
        View tab = null;
        // The last TeacherScoreUnityFragment found wins; its view is where the exam cards are
        // searched.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherScoreUnityFragment) tab = f.getView();
        }
        // A final copy is needed because the lambda below cannot capture tab, which is reassigned
        // in the loop.
        View found = tab;
        await(() -> withText(found, "期中考试"));
        return tab;
    }

    private static UnityMainActivity teacherHome() throws Exception {
        return launch(signIn("13800000002", "teacher123"), UnityMainActivity.class);
    }

    /** Chooses the entry with this title in the popup menu shown last. */
    private static void choose(String title) {
        // Reads the popup shown last, so the caller must have just tapped the control that opens
        // it.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int k = 0; k < popup.getMenu().size(); k++) {
            MenuItem item = popup.getMenu().getItem(k);
            // Calls the popup's click listener directly with the matching item; a title that
            // matches nothing leaves the screen unchanged.
            if (title.equals(item.getTitle().toString())) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
        // Runs whatever the listener posted to the main looper before returning.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void oneLessonTableShowsRanksAndSortsWithItsNames() throws Exception {
        UnityMainActivity home = teacherHome();
        View tab = scoreTab(home);
        tab.findViewById(R.id.ll_subject).performClick();
        choose("语文");
        // The wait holds until the one-lesson cards, with their pass rate, replace the all-lesson
        // ones.
        await(() -> tab.findViewById(R.id.pass_rate_tv));
        clickRow(withText(tab, "期中考试"));
        Intent intent = awaitStarted(home);
        ExamSingleLessonDetailActivity table = launch(intent, ExamSingleLessonDetailActivity.class);
        RecyclerView names = (RecyclerView) table.findViewById(R.id.recycle_view_head);
        RecyclerView rows = (RecyclerView) table.findViewById(R.id.recycle_view);
        // Four rows, one per student of 初一(1)班, mean the table has loaded.
        await(() -> rows.getChildCount() == 4 ? true : null);
        assertEquals("初一(1)班  语文成绩", texts(table.findViewById(R.id.tv_nav_action)).get(0));

        // 张小明, first by seat: 语文 in 期中考试 (exam 2) with class and grade rank, and their rise since 第一次月考.
        List<Integer> cls = students(server, 1);
        List<Integer> grade = students(server, 0);
        // Rank in lesson 1 (语文) of exam 2, first within the class and then within the grade.
        int classRank = rank(server, 2, 1, cls, 1001);
        int gradeRank = rank(server, 2, 1, grade, 1001);
        assertEquals(Arrays.asList("1  张小明", "2  李华", "3  王芳", "4  赵磊"), column(names, R.id.name_tv));
        // The first cell is empty; each change column is the earlier rank minus the current one,
        // so 3rd in exam 1 and 1st now shows 2.
        assertEquals(Arrays.asList("", String.valueOf((int) score(server, 2, 1001, 1)), String.valueOf(classRank),
                String.valueOf(rank(server, 1, 1, cls, 1001) - classRank), String.valueOf(gradeRank),
                String.valueOf(rank(server, 1, 1, grade, 1001) - gradeRank)), texts(rows.getChildAt(0)));

        // Sorting by score: names and scores move together, highest first.
        click(table, R.id.ll_score);
        List<Integer> byScore = new ArrayList<>(cls);
        // Sorts a copy of the class ids by exam 2 语文 score, comparing b before a for highest
        // first.
        byScore.sort((a, b) -> Float.compare(score(server, 2, b, 1), score(server, 2, a, 1)));
        List<String> expectedNames = new ArrayList<>();
        List<String> expectedScores = new ArrayList<>();
        for (int k = 0; k < byScore.size(); k++) {
            // Numbering follows the sorted order, so the first label is "1  " plus the top
            // scorer's name.
            expectedNames.add((k + 1) + "  " + server.find("students", "stu_id", byScore.get(k)).get("stu_name").getAsString());
            expectedScores.add(String.valueOf((int) score(server, 2, byScore.get(k), 1)));
        }
        assertEquals(expectedNames, column(names, R.id.name_tv));
        assertEquals(expectedScores, column(rows, R.id.score_tv));

        // A name opens that student's scores.
        withText(names, expectedNames.get(0)).performClick();
        Intent student = awaitStarted(table);
        assertEquals(StudentExamDetailActivity.class.getName(), student.getComponent().getClassName());
        // Tapping that name opens the top scorer's details, with their id in STUDENT_ID.
        assertEquals(byScore.get(0).intValue(), student.getIntExtra("STUDENT_ID", 0));
    }

    /** The teacher's 期中考试 table of all lessons, once its header and four students are shown. */
    private ExamAllLessonDetailActivity openMidtermTable() throws Exception {
        UnityMainActivity home = teacherHome();
        clickRow(withText(scoreTab(home), "期中考试"));
        ExamAllLessonDetailActivity table = launch(awaitStarted(home), ExamAllLessonDetailActivity.class);
        ViewGroup rows = (ViewGroup) table.findViewById(R.id.class_score_layout);
        // Five children: the header row plus the four students.
        await(() -> rows.getChildCount() == 5 ? true : null);
        return table;
    }

    @Test
    public void allLessonTableShowsTotalsRanksAndAbsenceAndSorts() throws Exception {
        ExamAllLessonDetailActivity table = openMidtermTable();
        ViewGroup rows = (ViewGroup) table.findViewById(R.id.class_score_layout);
        // The header lists the three lessons, then total, class rank and grade rank.
        assertEquals(Arrays.asList("语文", "数学", "英语", "总分", "班排名", "级排名"), texts(rows.getChildAt(0)));

        // 赵磊 (4th by seat) missed 数学: "缺考", a total of the others, and ranks by total.
        List<String> row = new ArrayList<>();
        for (int lesson = 1; lesson <= 3; lesson++) {
            float v = score(server, 2, 1004, lesson);
            // A negative stored score marks an absence and is shown as 缺考; any other score is cut
            // to an int.
            row.add(v < 0 ? "缺考" : String.valueOf((int) v));
        }
        // Lesson 0 gives the value for the total column.
        row.add(String.valueOf((int) score(server, 2, 1004, 0)));
        row.add(String.valueOf(rank(server, 2, 0, students(server, 1), 1004)));
        row.add(String.valueOf(rank(server, 2, 0, students(server, 0), 1004)));
        assertEquals(row, texts(rows.getChildAt(4)));
        // Guards the premise: the seeded data must have 赵磊 absent in 数学, or the row check above
        // would not cover an absence.
        assertEquals("缺考", row.get(1));

        // A tap on 数学 sorts the rows and the names by it, highest first.
        ((View) withText(rows.getChildAt(0), "数学").getParent()).performClick();
        // Tapping the 数学 header cell must reorder the names column along with the score rows.
        ViewGroup names = (ViewGroup) table.findViewById(R.id.ll_student_name);
        assertEquals(Arrays.asList("学生", "1  李华", "2  张小明", "3  王芳", "4  赵磊"), texts(names));
        // Row 1, column 1 holds the top 数学 score after sorting, 李华's 90.
        assertEquals("90", texts(rows.getChildAt(1)).get(1));
    }

    @Test
    public void allLessonTableSortsHighestFirstAfterTheSeatOrderIsReversed() throws Exception {
        ExamAllLessonDetailActivity table = openMidtermTable();
        ViewGroup rows = (ViewGroup) table.findViewById(R.id.class_score_layout);
        ViewGroup names = (ViewGroup) table.findViewById(R.id.ll_student_name);

        // A tap on 学生 reverses the seat order; a tap on 数学 then still sorts highest first.
        ((View) withText(names, "学生").getParent()).performClick();
        // Waits until the seat order is reversed, 赵磊 first, before the second tap.
        await(() -> texts(names).get(1).equals("4  赵磊") ? true : null);
        ((View) withText(rows.getChildAt(0), "数学").getParent()).performClick();
        // Same order as in the test above: the earlier reversal must not flip the score sort to
        // lowest first.
        assertEquals(Arrays.asList("学生", "1  李华", "2  张小明", "3  王芳", "4  赵磊"), texts(names));
    }

    @Test
    public void searchFindsAStudentAndANameWithNoMatchShowsNothing() throws Exception {
        UnityMainActivity home = teacherHome();
        scoreTab(home).findViewById(R.id.ll_search).performClick();
        SearchStudentActivity search = launch(awaitStarted(home), SearchStudentActivity.class);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.student_list);
        type(search, R.id.keyword_et, "王");
        // Typing alone starts the search; there is no submit tap before the result is awaited.
        awaitText(search, "王芳");
        // The search request must carry a page size of 20.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/student/search") && r.contains("ps=20")));
        clickRow(withText(list, "王芳"));
        Intent student = awaitStarted(search);
        // 1003 is 王芳's id in the seed data, and the name is passed along as STUDENT_NAME.
        assertEquals(1003, student.getIntExtra("STUDENT_ID", 0));
        assertEquals("王芳", student.getStringExtra("STUDENT_NAME"));

        type(search, R.id.keyword_et, "无此人");
        // Waits on the adapter's count rather than on views, since an empty list leaves nothing to
        // find; the child count then confirms no old rows remain on screen.
        await(() -> list.getAdapter().getItemCount() == 0 ? true : null);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void studentScoresByLessonAndAllLessonsShowEachCellOnce() throws Exception {
        // Signing in first gives the detail screen a session; the intent is built directly with
        // the two extras the table and search screens pass.
        signIn("13800000002", "teacher123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentExamDetailActivity.class)
                .putExtra("STUDENT_ID", 1004).putExtra("STUDENT_NAME", "赵磊");
        StudentExamDetailActivity detail = launch(intent, StudentExamDetailActivity.class);
        RecyclerView names = (RecyclerView) detail.findViewById(R.id.recycle_view_head);
        RecyclerView rows = (RecyclerView) detail.findViewById(R.id.exam_summary_list);
        // Three exams make three rows.
        await(() -> rows.getChildCount() == 3 ? true : null);

        // 数学 (the newest exam's lesson) by exam, oldest first: 期中考试 missed, and the unit test's
        // class rank falls against 第一次月考, the last exam with a 数学 score.
        assertEquals("数学", texts(detail.findViewById(R.id.tv_subject)).get(0));
        assertEquals(Arrays.asList("1  第一次月考", "2  期中考试", "3  数学单元测验"), column(names, R.id.name_tv));
        assertEquals(Arrays.asList("73", "缺考", "68"), column(rows, R.id.score_tv));
        List<Integer> cls = students(server, 1);
        // Exam 3 lesson 2 is the unit test's 数学; the change compares with exam 1 because exam 2
        // has no score, so 4th now and 3rd before shows 1.
        int now = rank(server, 3, 2, cls, 1004);
        assertEquals(String.valueOf(now), column(rows, R.id.rank_tv).get(2));
        assertEquals(String.valueOf(now - rank(server, 1, 2, cls, 1004)), column(rows, R.id.diff_tv).get(2));

        // "各科": an exam x lesson table; rebinding reused rows keeps one cell per column.
        click(detail, R.id.ll_subject);
        choose("各科");
        // Waits for both the adapter swap and three rows, since the previous adapter also showed
        // three.
        await(() -> rows.getAdapter() instanceof StudentExamAllLessonAdapter && rows.getChildCount() == 3 ? true : null);
        assertEquals(Arrays.asList("语文", "数学", "英语", "总分", "班排名", "级排名"), texts(detail.findViewById(R.id.ll_title_parent)));
        rows.getAdapter().notifyDataSetChanged();
        // The 100 ms of looper time lets the rebind and layout run before the cells are counted.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Six cells per row, one for each header title.
        for (int k = 0; k < rows.getChildCount(); k++) assertEquals(6, ((ViewGroup) rows.getChildAt(k)).getChildCount());
        // Row 1 is 期中考试: 语文 62, 数学 absent, 英语 70, total 132 = 62 + 70, class rank 4, grade rank 7.
        assertEquals(Arrays.asList("62", "缺考", "70", "132", "4", "7"), texts(rows.getChildAt(1)));

        // A tap on 语文 sorts by it, highest first; the unit test has no 语文 and goes last.
        withText(detail.findViewById(R.id.ll_title_parent), "语文").performClick();
        List<String> sorted = Arrays.asList("期中考试", "第一次月考", "数学单元测验");
        // Expected order is the two exams with a 语文 score, highest first, then the unit test.
        await(() -> column(names, R.id.name_tv).equals(sorted) ? true : null);
    }
}
