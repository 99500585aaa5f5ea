package com.welrora.app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UrlConstant;
import com.welrora.app.ui.Score.ui.LessonHistoryActivity;
import com.welrora.app.ui.Score.ui.LessonScoreActivity;
import com.welrora.app.ui.chart.ParentChartActivity;
import com.welrora.app.ui.chart.PhotoViewActivity;
import com.welrora.app.ui.chart.view.MyPhotoView;
import com.welrora.stub.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parent's score tab: the child's lessons, a lesson's history, and the answers to each question. */
@RunWith(RobolectricTestRunner.class)
public class ParentScoreTest extends ServerTestBase {

    // ---- helpers, also used by TeacherScoreTest ----

    /** A student's seed score in an exam lesson (lesson 0: the sum of the scores there); -1 if none. */
    static float score(SchoolServer server, int examId, int stuId, int lessonId) {
        JsonObject exam = server.find("exams", "exam_id", examId);
        JsonArray row = exam.getAsJsonObject("scores").getAsJsonArray(String.valueOf(stuId));
        List<Integer> lessons = new ArrayList<>();
        for (JsonElement l : exam.getAsJsonArray("lessons")) lessons.add(l.getAsInt());
        if (lessonId != 0) return lessons.contains(lessonId) ? row.get(lessons.indexOf(lessonId)).getAsFloat() : -1;
        float sum = 0;
        for (JsonElement v : row) sum += Math.max(0, v.getAsFloat());
        return sum;
    }

    /** 1 + how many of the students scored higher in the exam lesson (0: total). */
    static int rank(SchoolServer server, int examId, int lessonId, List<Integer> students, int stuId) {
        int rank = 1;
        for (int other : students) if (score(server, examId, other, lessonId) > score(server, examId, stuId, lessonId)) rank++;
        return rank;
    }

    /** The seed's students of a class (0: all). */
    static List<Integer> students(SchoolServer server, int classId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement s : server.table("students")) {
            if (classId == 0 || s.getAsJsonObject().get("class_id").getAsInt() == classId) ids.add(s.getAsJsonObject().get("stu_id").getAsInt());
        }
        return ids;
    }

    /** Texts of the text views under the view, in order. */
    static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        if (view instanceof TextView) list.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) list.addAll(texts(((ViewGroup) view).getChildAt(k)));
        }
        return list;
    }

    /** The first text view under root showing exactly the text, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            TextView found = withText(((ViewGroup) root).getChildAt(k), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the list row that holds the view. */
    static void clickRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
    }

    /** The text of the view with this id in each row of the list, top to bottom. */
    static List<String> column(RecyclerView list, int id) {
        List<String> column = new ArrayList<>();
        for (int k = 0; k < list.getChildCount(); k++) column.add(((TextView) list.getChildAt(k).findViewById(id)).getText().toString());
        return column;
    }

    // ---- jobs ----

    @Test
    public void lessonScoresListTheChildsLessons() throws Exception {
        TabbarActivity home = launch(signIn("13800000001", "parent123"), TabbarActivity.class);
        click(home, R.id.tab_score);
        awaitText(home, "期中考试");
        click(home, R.id.btn_showLessonScore);
        LessonScoreActivity lessons = launch(awaitStarted(home), LessonScoreActivity.class);
        awaitText(lessons, "英语");
        // One row per lesson; an empty second label means the year's report has that lesson's scores.
        assertEquals(Arrays.asList("语文", "", "数学", "", "英语", ""), texts(lessons.findViewById(R.id.container)));
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/student/lesson/all?") && r.contains("grade_year=2017")));
    }

    @Test
    public void lessonHistoryShowsEachExamsScoreAndRanks() throws Exception {
        signIn("13800000001", "parent123");
        LessonScoreActivity lessons = launch(new Intent(RuntimeEnvironment.getApplication(), LessonScoreActivity.class), LessonScoreActivity.class);
        awaitText(lessons, "数学");
        ((View) withText(lessons.findViewById(R.id.container), "数学").getParent()).performClick();
        Intent intent = awaitStarted(lessons);
        assertEquals("数学", intent.getStringExtra("lessonName"));
        LessonHistoryActivity history = launch(intent, LessonHistoryActivity.class);
        awaitText(history, "数学单元测验");

        // Oldest first; each row: exam, score, class rank, grade rank, worked out from the seed.
        List<Integer> cls = students(server, 1);
        List<Integer> grade = students(server, 0);
        String[] exams = {"第一次月考", "期中考试", "数学单元测验"};
        for (int exam = 1; exam <= 3; exam++) {
            View row = (View) withText(history.findViewById(R.id.container), exams[exam - 1]).getParent();
            assertEquals(Arrays.asList(exams[exam - 1], String.valueOf(score(server, exam, 1001, 2)),
                    String.valueOf(rank(server, exam, 2, cls, 1001)), String.valueOf(rank(server, exam, 2, grade, 1001))), texts(row));
        }
        assertEquals("数学成绩", texts(history.findViewById(R.id.tv_nav_title)).get(0));
    }

    @Test
    public void leavingTheHomeWhileScoresLoadKeepsTheAppRunning() throws Exception {
        ActivityController<TabbarActivity> controller =
                Robolectric.buildActivity(TabbarActivity.class, signIn("13800000001", "parent123")).setup();
        controller.get().findViewById(R.id.tab_score).performClick();
        controller.pause().stop().destroy();
        // The replies arrive after the tab's views are gone.
        await(() -> {
            if (requestsRunning()) return null;
            shadowOf(getMainLooper()).idle();
            return requestsRunning() ? null : true;
        });
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/student/exam?")));
    }

    @Test
    public void scoresTabShowsAFractionalTotalAsItIs() throws Exception {
        // 数学单元测验 (one lesson): the child scored 90.05.
        restartWithSeed(seed -> seed.getAsJsonArray("exams").get(2).getAsJsonObject().getAsJsonObject("scores")
                .add("1001", JsonParser.parseString("[90.05]")));

        TabbarActivity home = launch(signIn("13800000001", "parent123"), TabbarActivity.class);
        click(home, R.id.tab_score);
        awaitText(home, "2017-2018学年数学单元测验");
        View row = withText(home.getWindow().getDecorView(), "2017-2018学年数学单元测验");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        assertEquals("90.05", ((TextView) row.findViewById(R.id.label3)).getText().toString());
    }

    /** The first view with the id under root that is shown, or null. */
    private static View shownView(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
            View found = shownView(((ViewGroup) root).getChildAt(k), id);
            if (found != null) return found;
        }
        return null;
    }

    /** Chooses the entry with this title in the support library popup menu shown last. */
    private static void choosePopup(String title) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = listView(window.getContentView());
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            if (title.equals(((MenuItem) list.getAdapter().getItem(k)).getTitle().toString())) list.performItemClick(null, k, k);
        }
        shadowOf(getMainLooper()).idle();
    }


    /** The scoring rate (percent) of a question block of 期中考试 in class 1, from the seed's scored answers. */
    private double rate(int lessonId, String blockNum, double fullScore) {
        double sum = 0;
        int count = 0;
        for (JsonElement e : server.table("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("exam_id").getAsInt() == 2 && a.get("lesson_id").getAsInt() == lessonId && a.get("block_num").getAsString().equals(blockNum)
                    && students(server, 1).contains(a.get("stu_id").getAsInt()) && !a.get("score").isJsonNull()) {
                sum += a.get("score").getAsDouble();
                count++;
            }
        }
        return sum * 100 / (count * fullScore);
    }

    /** Signs the parent in and opens 答题分析 of the current child's latest exam, once its first subject is listed. */
    private static ParentChartActivity openAnalysis(String mobile, int questions) throws Exception {
        TabbarActivity home = launch(signIn(mobile, "parent123"), TabbarActivity.class);
        click(home, R.id.tab_score);
        View chartLink = await(() -> shownView(home.getWindow().getDecorView(), R.id.tvChartDetail));
        chartLink.performClick();
        ParentChartActivity chart = launch(awaitStarted(home), ParentChartActivity.class);
        RecyclerView list = (RecyclerView) chart.findViewById(R.id.recycleView);
        await(() -> list.getAdapter().getItemCount() == questions && list.getChildCount() > 0 ? true : null);
        return chart;
    }

    private String title(String num, int full, String blockNum) {
        return "第" + num + "题(" + full + "分)  难度" + String.format("%.2f", 1 - rate(1, blockNum, full) / 100);
    }

    @Test
    public void answersPerQuestionFilterAndOpenTheAnswerAndThePaper() throws Exception {
        ParentChartActivity chart = openAnalysis("13800000001", 2);
        RecyclerView questions = (RecyclerView) chart.findViewById(R.id.recycleView);

        // 语文, the first subject: question 1 (3 points, choice B) with its difficulty from class 1's scoring rate.
        assertEquals(title("1", 3, "1"), column(questions, R.id.tvTitle).get(0));
        assertEquals("选择B 得分3分", column(questions, R.id.tvSource).get(0));

        // Wrong only: the child lost points on 17 (16 is still being marked).
        click(chart, R.id.flQuestions);
        choosePopup("只看错题");
        await(() -> column(questions, R.id.tvTitle).get(0).equals(title("17", 20, "3")) ? true : null);
        assertEquals(1, questions.getAdapter().getItemCount());

        click(chart, R.id.flSubject);
        choosePopup("数学");
        await(() -> column(questions, R.id.tvTitle).get(0).startsWith("第20题(12分)") ? true : null);
        assertTrue(server.requests().contains("POST exam-service.example/api/examStat"));
        assertEquals(" 得分10分", column(questions, R.id.tvSource).get(0));

        // The child's answer image, and from there the whole paper.
        questions.getChildAt(0).findViewById(R.id.tvChartDetail).performClick();
        Intent answer = awaitStarted(chart);
        assertEquals(UrlConstant.questionImage("131"), answer.getStringExtra("IMAGE_URL"));
        PhotoViewActivity photo = launch(answer, PhotoViewActivity.class);
        await(() -> ((MyPhotoView) photo.findViewById(R.id.photView)).getHierarchy().hasImage() ? true : null);
        click(photo, R.id.tvLookSource);
        Intent paper = awaitStarted(photo);
        assertEquals(UrlConstant.getUserPaperImage("21", "2", "1001"), paper.getStringExtra("IMAGE_URL"));
        PhotoViewActivity full = launch(paper, PhotoViewActivity.class);
        await(() -> ((MyPhotoView) full.findViewById(R.id.photView)).getHierarchy().hasImage() ? true : null);
        assertTrue(server.requests().contains("GET papers.example/api/getUserPaperImage?examGroupId=21&lessonId=2&studentId=1001"));
    }

    @Test
    public void wrongOnlyStaysOnWhenTheSubjectChanges() throws Exception {
        ParentChartActivity chart = openAnalysis("13800000001", 2);
        RecyclerView questions = (RecyclerView) chart.findViewById(R.id.recycleView);
        click(chart, R.id.flQuestions);
        choosePopup("只看错题");
        click(chart, R.id.flSubject);
        choosePopup("数学");
        await(() -> column(questions, R.id.tvTitle).get(0).startsWith("第20题(12分)") ? true : null);

        // Back on 语文, still only 17, the question the child lost points on.
        click(chart, R.id.flSubject);
        choosePopup("语文");
        await(() -> column(questions, R.id.tvTitle).get(0).startsWith("第20题") ? null : true);
        assertEquals(Arrays.asList(title("17", 20, "3")), column(questions, R.id.tvTitle));
        assertEquals("只看错题", texts(chart.findViewById(R.id.tvQuestions)).get(0));
    }

    @Test
    public void analysisListsAQuestionOnceEveryAnswerOfTheClassIsMarked() throws Exception {
        // 王芳's answer to 16 is not marked yet: 语文 lists 1 and 17, and wrong only both, her own answers.
        ParentChartActivity chart = openAnalysis("13800000005", 2);
        RecyclerView questions = (RecyclerView) chart.findViewById(R.id.recycleView);
        click(chart, R.id.flQuestions);
        choosePopup("只看错题");
        assertEquals(Arrays.asList(title("1", 3, "1"), title("17", 20, "3")), column(questions, R.id.tvTitle));
        assertEquals(Arrays.asList("选择A 得分0分", " 得分14分"), column(questions, R.id.tvSource));
        click(chart, R.id.flSubject);
        choosePopup("英语");
        await(() -> column(questions, R.id.tvTitle).get(0).startsWith("第25题(15分)") ? true : null);
        assertEquals(" 得分11分", column(questions, R.id.tvSource).get(0));

        // The teacher marks the last two answers of class 1 to 16; then it is listed (of 3), with her score.
        MarkingTest.markTheLastTwoPapers(MarkingTest.openMarking(MarkingTest.markingTab().get()), "9", "6");
        RecyclerView marked = (RecyclerView) openAnalysis("13800000005", 3).findViewById(R.id.recycleView);
        assertEquals(title("16", 10, "2"), column(marked, R.id.tvTitle).get(1));
        assertEquals(" 得分9分", column(marked, R.id.tvSource).get(1));
    }
}
