/*
 * Follows the teacher's chart screens from the marking tab: the per-class statistics, one
 * question's answer breakdown, and one student's answer image. Class selection goes through the
 * chart's selection panel with pick, and rows are found with MarkingTest's rowShowing and shows.
 */
package com.welrora.app.ui;

import static com.welrora.app.ui.MarkingTest.markingTab;
import static com.welrora.app.ui.MarkingTest.rowShowing;
import static com.welrora.app.ui.MarkingTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.UrlConstant;
import com.welrora.app.ui.chart.ChartDetailActivity;
import com.welrora.app.ui.chart.PhotoViewActivity;
import com.welrora.app.ui.chart.TeacherChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The score statistics of 期中考试 语文 from the seed's answers: question 1 is a choice question
 * (answer B) that class 1 answered B, B, A, C and class 2 B, D, B.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTest extends ServerTestBase {

    @Test
    public void statisticsPerQuestionLeadToAStudentsAnswer() throws Exception {
        UnityMainActivity home = markingTab().get();
        click(home, R.id.llChart);
        TeacherChartActivity chart = launch(awaitStarted(home), TeacherChartActivity.class);
        String shown = awaitText(chart, "期中考试 初一(1)班  语文");
        // Class 1 answered B, B, A, C to question 1 with answer B: two full marks, two wrong, a
        // 50% rate.
        assertTrue(shown.contains("满分2人，答错2人") && shown.contains("得分率50%"));

        click(chart, R.id.tvTitleSelect);
        pick(chart, R.id.llClassParent, "初一(2)班");
        // Choosing class 2 and confirming reloads the title and figures for that class.
        click(chart, R.id.btnConfim);
        awaitText(chart, "期中考试 初一(2)班  语文");
        View question = await(() -> rowShowing(chart, "第1题(3分)"));
        assertTrue(shows(question, "满分2人，答错1人"));
        question.performClick();

        ChartDetailActivity detail = launch(awaitStarted(chart), ChartDetailActivity.class);
        shown = awaitText(detail, "刘洋");
        // Class 2's B, D, B split into 2 of 3 (66.67%) and 1 of 3 (33.33%).
        assertTrue(shown.contains("2人，占比66.67%") && shown.contains("1人，占比33.33%"));
        await(() -> rowShowing(detail, "刘洋")).performClick();
        Intent photo = awaitStarted(detail);
        // The student's row opens the photo screen with the image URL of that answer, id 106.
        assertEquals(UrlConstant.questionImage("106"), photo.getStringExtra("IMAGE_URL"));
        PhotoViewActivity view = launch(photo, PhotoViewActivity.class);
        // The progress bar going away marks the end of the image load, which must have requested
        // answer 106 from the stub.
        await(() -> view.findViewById(R.id.progressBar).getVisibility() == View.GONE ? true : null);
        assertTrue(server.requests().contains("GET papers.example/api/getUserQuestionImage?userQuestionId=106"));
    }

    /** Taps the choice with the text in one of the selection panel's lists. */
    private static void pick(TeacherChartActivity chart, int list, String text) {
        // Every row of choices is scanned in full; each choice showing the text is clicked, and
        // none is when nothing matches.
        LinearLayout parent = chart.findViewById(list);
        for (int row = 0; row < parent.getChildCount(); row++) {
            LinearLayout choices = (LinearLayout) parent.getChildAt(row);
            for (int k = 0; k < choices.getChildCount(); k++) {
                if (shows(choices.getChildAt(k), text)) choices.getChildAt(k).performClick();
            }
        }
    }
}
