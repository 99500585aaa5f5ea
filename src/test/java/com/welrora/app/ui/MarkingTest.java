/*
 * Drives the teacher's marking tab: each task's progress, scoring papers, remarks, the full-paper
 * image, re-marking with a score filter, a closed task and the doubt tab. markingTab and
 * openMarking bring the app to a known state, and scores given are read back from the stub's
 * "answers" table by judge id. Averages, counts and rates are recomputed from those scores, so the
 * expected text follows the seed. The row helpers find RecyclerView rows by exact shown text and
 * are shared with ChartTest.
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
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.UrlConstant;
import com.welrora.app.http.HttpDataManager;
import com.welrora.app.ui.chart.BigPhotoViewActivity;
import com.welrora.app.ui.chart.TeacherChartActivity;
import com.welrora.app.ui.chart.correct.CorrectPapersActivity;
import com.welrora.app.ui.chart.correct.RemarksPaperActivity;
import com.welrora.app.utils.FileUtil;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.DecimalFormat;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The marking tab's jobs, on the seed's 期中考试 语文 task of 王丽 (teacher 1): question group 16
 * holds four papers of hers (two scored, 8 and 7.5) and three of 林静's (two scored).
 */
@RunWith(RobolectricTestRunner.class)
public class MarkingTest extends ServerTestBase {

    @Test
    public void progressShowsEachTeachersCountAndThePercentage() throws Exception {
        ActivityController<UnityMainActivity> home = markingTab();
        clickInRow(home.get(), "题组:16", R.id.tv_all_progress);
        AuditProgressActivity progress = launch(awaitStarted(home.get()), AuditProgressActivity.class);
        // Each teacher's scored count over her share: two of four and two of three.
        String shown = awaitText(progress, "王丽2/4、林静2/3");
        assertTrue(shown.contains("单评") && shown.contains("仲裁") && shown.contains("王丽(仲裁)"));
        View row = await(() -> rowShowing(progress, "王丽2/4、林静2/3"));
        // The circle holds the scored share of all papers in whole percent: 4 of 7 gives 400 / 7 =
        // 57 by integer division.
        assertEquals(4 * 100 / 7, (int) ReflectionHelpers.getField(row.findViewById(R.id.cpb_progress), "progress"));
    }

    @Test
    public void markingScoresPapersAndTheFiguresFollow() throws Exception {
        // Read before marking, so the list holds only the scores the seed already gave.
        List<Float> given = teacherScores();
        ActivityController<UnityMainActivity> home = markingTab();
        // Papers 3 and 4 get 10 and 6, stored on judge ids 503 and 504.
        markTheLastTwoPapers(openMarking(home.get()), "10", "6");
        assertEquals(10f, score(503), 0);
        assertEquals(6f, score(504), 0);
        given.add(10f);
        given.add(6f);

        // Pausing and resuming the home reloads the tab's figures.
        home.pause().resume();
        float sum = 0;
        for (float v : given) sum += v;
        // Rounded to one decimal as the tab shows it: with seed scores 8 and 7.5, (8 + 7.5 + 10 +
        // 6) / 4 = 7.875, times 10 is 78.75, rounded to 79, shown as 7.9.
        String average = new DecimalFormat("#.#").format(Math.round(sum / given.size() * 10) / 10f);
        awaitText(home.get(), "平均给分" + average + " 最高10.0 最低6.0");
        assertTrue(shownTexts(home.get()).contains("4/4"));

        clickInRow(home.get(), "题组:16", R.id.tv_all_progress);
        AuditProgressActivity progress = launch(awaitStarted(home.get()), AuditProgressActivity.class);
        // Her count is now complete while the other teacher's stays at two of three.
        awaitText(progress, "王丽4/4、林静2/3");

        // Her four papers are class 1's answers to question 16 (full marks 10).
        click(home.get(), R.id.llChart);
        TeacherChartActivity chart = launch(awaitStarted(home.get()), TeacherChartActivity.class);
        awaitText(chart, "期中考试 初一(1)班  语文");
        ((RecyclerView) chart.findViewById(R.id.recycleView)).scrollToPosition(2);
        // A RecyclerView only has child views for laid-out rows, so the list was scrolled to its
        // third row before this search.
        View row = await(() -> rowShowing(chart, "第16题(10分)"));
        // With those four scores one paper has full marks and three do not.
        int full = Collections.frequency(given, 10f);
        assertTrue(shows(row, "满分" + full + "人，答错" + (given.size() - full) + "人"));
        // The rate for the same scores is 31.5 * 100 / 40 = 78.75, formatted as "78.8".
        assertTrue(shows(row, "得分率" + new DecimalFormat("#.#").format(sum * 100 / (10 * given.size())) + "%"));
    }

    @Test
    public void remarksAreStoredOnThePaper() throws Exception {
        CorrectPapersActivity marking = openMarking(markingTab().get());
        click(marking, R.id.llRemarks);
        Intent remarksIntent = awaitStarted(marking);
        RemarksPaperActivity remarks = launch(remarksIntent, RemarksPaperActivity.class);
        type(remarks, R.id.etRemarks, "步骤完整，书写工整");
        click(remarks, R.id.ivDone);
        // The two activities are launched on their own, so the remarks screen's result is handed
        // to the marking screen by hand.
        shadowOf(marking).receiveResult(remarksIntent, Activity.RESULT_OK, shadowOf(remarks).getResultIntent());
        awaitText(marking, "步骤完整，书写工整");
        // The remark lands on judge id 502, the paper the screen opened on.
        assertEquals("步骤完整，书写工整", server.find("answers", "judge_id", 502).get("info").getAsString());
    }

    @Test
    public void fullPaperIsDownloadedAndShown() throws Exception {
        CorrectPapersActivity marking = openMarking(markingTab().get());
        click(marking, R.id.ll_FullPaper);
        Intent intent = awaitStarted(marking);
        String url = UrlConstant.getUserPaperImage("21", "1", "1002");
        assertEquals(url, intent.getStringExtra("imageUrl"));
        BigPhotoViewActivity big = launch(intent, BigPhotoViewActivity.class);
        SubsamplingScaleImageView image = big.findViewById(R.id.imageView);
        // A source width above zero means the image was decoded.
        await(() -> image.getSWidth() > 0 ? true : null);
        // The cache file is named after the URL's query, from the "?" on.
        File file = new File(FileUtil.getPapersCacheDir(), url.substring(url.indexOf("?")));
        // ISO-8859-1 maps each byte to one char, so the first char is the first byte of the PNG
        // signature.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("\u0089PNG"));
    }

    @Test
    public void reMarkingFiltersByScoreAndReplacesTheScore() throws Exception {
        ActivityController<UnityMainActivity> home = markingTab();
        clickInRow(home.get(), "题组:16", R.id.ll_rescore);
        ReAuditActivity reAudit = launch(awaitStarted(home.get()), ReAuditActivity.class);
        awaitText(reAudit, "7.5");
        // Filtering by 8 leaves one paper and hides the one scored 7.5.
        type(reAudit, R.id.et_search, "8");
        shadowOf(getMainLooper()).idle();
        RecyclerView list = reAudit.findViewById(R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(shownTexts(reAudit).contains("7.5"));
        View paper = await(() -> rowShowing(reAudit, "8"));
        paper.performClick();
        Intent intent = awaitStarted(reAudit);
        // That paper is id 111, and the marking screen opens on it as 1/4.
        assertEquals(111, intent.getIntExtra("paper_id", -1));
        allowStorage();
        CorrectPapersActivity marking = launch(intent, CorrectPapersActivity.class);
        awaitText(marking, "1/4");
        chooseScore(marking, "5");
        // Re-scoring replaces judge 501's score of 8 with 5.
        await(() -> score(501) == 5f ? true : null);

        home.pause().resume();
        // Her scores are now 5 and 7.5: the average 6.25 shows as 6.3.
        awaitText(home.get(), "平均给分6.3 最高7.5 最低5.0");
    }

    @Test
    public void aClosedTaskRefusesMarking() throws Exception {
        ActivityController<UnityMainActivity> home = markingTab();
        clickInRow(home.get(), "题组:25", R.id.tv_begin_audit);
        // Task 25 is past its deadline: the toast shows and no activity is started.
        assertEquals("该阅卷任务已截止!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void theDoubtTabShowsTheDoubtPage() throws Exception {
        ActivityController<UnityMainActivity> home = markingTab();
        click(home.get(), R.id.ll_doubt_tab);
        // The tab strip's parent also holds the pager, whose current page is read through its
        // adapter.
        View tabs = (View) home.get().findViewById(R.id.ll_doubt_tab).getParent();
        ViewPager pager = ((View) tabs.getParent()).findViewById(R.id.pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        await(() -> shows(page, "问题卷") ? true : null);
        // The doubt page does not list task 16.
        assertFalse(shows(page, "题组:16"));
    }

    /** Signs the teacher in and opens the home's marking tab once its tasks are listed. */
    static ActivityController<UnityMainActivity> markingTab() throws Exception {
        Intent intent = signIn("13800000002", "teacher123");
        // The controller is returned so tests can pause and resume the home.
        ActivityController<UnityMainActivity> home = Robolectric.buildActivity(UnityMainActivity.class, intent).setup();
        awaitText(home.get(), "教研活动安排");
        click(home.get(), R.id.tab_audit);
        // Row 16 appearing means the task list has loaded.
        awaitText(home.get(), "题组:16");
        return home;
    }

    /** Begins marking question group 16 with storage allowed; it opens on her last scored paper. */
    static CorrectPapersActivity openMarking(Activity home) throws Exception {
        allowStorage();
        clickInRow(home, "题组:16", R.id.tv_begin_audit);
        CorrectPapersActivity marking = launch(awaitStarted(home), CorrectPapersActivity.class);
        awaitText(marking, "2/4");
        // The screen loads the papers once per granted permission; the later answer resets the page.
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpDataManager.class, "client");
        // runningCallsCount reads the dispatcher of the app's shared OkHttp client; zero means
        // both loads have answered, and the idle applies the last one.
        await(() -> client.dispatcher().runningCallsCount() == 0 ? true : null);
        shadowOf(getMainLooper()).idle();
        ViewPager pager = marking.findViewById(R.id.viewpager);
        // Every page the pager holds (her paper and its neighbours) shows its image: they download in any order.
        await(() -> {
            for (int k = 0; k < pager.getChildCount(); k++) {
                // The second child of each page is its image view; any page with source width 0
                // keeps the wait going.
                View page = ((ViewGroup) pager.getChildAt(k)).getChildAt(1);
                if (((SubsamplingScaleImageView) page).getSWidth() == 0) return null;
            }
            // An empty pager also keeps the wait going.
            return pager.getChildCount() > 0 ? true : null;
        });
        // Paper 112's image is now in the cache directory.
        assertTrue(new File(FileUtil.getPapersCacheDir(), "112.jpg").exists());
        return marking;
    }

    /** From her last scored paper (2/4), scores papers 3 and 4 and waits for the task to be done. */
    static void markTheLastTwoPapers(CorrectPapersActivity marking, String third, String fourth) throws Exception {
        click(marking, R.id.llJumpNext);
        // Each chosen score moves the screen on to the next paper, so 3/4 and then 4/4 track the
        // progress.
        awaitText(marking, "3/4");
        chooseScore(marking, third);
        awaitText(marking, "4/4");
        chooseScore(marking, fourth);
        await(() -> "你已完成当前阅卷任务".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    private static void allowStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the score chip showing the value. */
    private static void chooseScore(CorrectPapersActivity marking, String value) throws Exception {
        RecyclerView chips = marking.findViewById(R.id.recycleView);
        // Waits until the chip for the value is laid out and shown.
        View chip = await(() -> rowIn(chips, value));
        chip.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private float score(int judgeId) {
        JsonElement v = server.find("answers", "judge_id", judgeId).get("score");
        // A null score on the server reads as -1, so an unscored paper never equals a given score.
        return v.isJsonNull() ? -1 : v.getAsFloat();
    }

    /** The scores already given to teacher 1's papers of question group 16 (lesson 1, block 2). */
    private List<Float> teacherScores() {
        List<Float> list = new ArrayList<>();
        for (JsonElement e : server.table("answers")) {
            JsonObject a = e.getAsJsonObject();
            // Keeps rows for lesson 1, block "2" and teacher 1 that have a score; block_num is
            // compared as a string.
            if (a.get("lesson_id").getAsInt() == 1 && a.get("block_num").getAsString().equals("2")
                    && a.get("teacher_id").getAsInt() == 1 && !a.get("score").isJsonNull()) {
                list.add(a.get("score").getAsFloat());
            }
        }
        return list;
    }

    /** Clicks the view with the id inside the shown list row that shows the text. */
    static void clickInRow(Activity activity, String text, int id) throws Exception {
        View row = await(() -> rowShowing(activity, text));
        // The row is looked up on each call, and the click's posted work runs at once.
        row.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The first shown RecyclerView row on the activity that has a text view showing exactly the text, or null. */
    static View rowShowing(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // A RecyclerView is searched only through its own rows, so the match returned is a whole
        // row, not the text view.
        if (view instanceof RecyclerView) return rowIn((RecyclerView) view, text);
        // Hidden groups are skipped along with all they hold.
        if (view instanceof ViewGroup && view.isShown()) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                View row = find(((ViewGroup) view).getChildAt(k), text);
                if (row != null) return row;
            }
        }
        return null;
    }

    private static View rowIn(RecyclerView list, String text) {
        // A hidden list yields null, since the loop condition checks it before every row.
        for (int k = 0; list.isShown() && k < list.getChildCount(); k++) {
            if (shows(list.getChildAt(k), text)) return list.getChildAt(k);
        }
        return null;
    }

    static boolean shows(View view, String text) {
        // A text view matches only when shown and its text equals the string; contentEquals
        // compares characters, so styled text matches too.
        if (view instanceof TextView && view.isShown()) return text.contentEquals(((TextView) view).getText());
        // A group matches if any of its descendants does.
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                if (shows(((ViewGroup) view).getChildAt(k), text)) return true;
            }
        }
        return false;
    }
}
