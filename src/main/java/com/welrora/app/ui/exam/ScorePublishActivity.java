/*
 * Shows the scores of one class, lesson and exam so a teacher can enter them, then sends them to
 * the server either as a draft or as a publish. onCreate reads the intent extras, binds the views,
 * and hides both action buttons. It then calls requestScoreList, whose success path runs resetView
 * to pick the buttons and add one PublishScoreItemView per score. Pressing either button runs
 * publishScore, which rebuilds the Score list from those item views, adds the full score and the
 * sign flag, and closes the screen once the server accepts it.
 */
package com.welrora.app.ui.exam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.exam.model.Score;
import com.welrora.app.logic.teacher.ITeacherManager;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ScorePublishActivity extends BaseActivity {

    /**
     * Set from the HIDE_DRAFT extra. When true, the info block and the draft button stay hidden
     * and the publish button gets different text; resetView also keeps the draft button hidden.
     */
    boolean hideDraft = false;

    /**
     * Toggled by tapping the sign image and passed unchanged to publishExamScore.
     */
    boolean needSign = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_publish);
        // Must run before the header and the request below, because both read the ids and names it
        // fills in.
        initIntent();
        TextView titleTv =  (TextView) findViewById(R.id.tv_nav_title);
        titleTv.setText("录入成绩");

        TextView lessonTv = (TextView)findViewById(R.id.publish_lesson_tv);
        // The header line is filled only when the year is non-zero and all three names are
        // non-empty. The parts are joined with no separator.
        if (year != 0  && !TextUtils.isEmpty(className ) && !TextUtils.isEmpty(lessonName ) && !TextUtils.isEmpty(examName )) {
            lessonTv.setText(year+""+ className + lessonName + examName);
        }

        editTv = (TextView)findViewById(R.id.edit_tv);
        scoreListLayout = (LinearLayout)findViewById(R.id.score_list_layout);

        draftBtn =(Button) findViewById(R.id.draft_btn);
        draftBtn .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishScore(false);
            }
        });
        // Both buttons start hidden and resetView decides which to show, so if the request fails
        // neither button appears.
        draftBtn.setVisibility(View.GONE);

        LinearLayout infoLayout = (LinearLayout)findViewById(R.id.info_layout);
        publishBtn =(Button) findViewById(R.id.publish_btn);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishScore(true);
            }
        });
        publishBtn.setVisibility(View.GONE);

        fullScoreEt = (EditText)findViewById(R.id.full_score_et);
        signImage = (ImageView)findViewById(R.id.sign_image);
        signImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needSign = !needSign;
                signImage.setImageResource(needSign ? R.mipmap.password_filled : R.mipmap.password_blank);
            }
        });

        // Overrides the layout set up above when the caller asked for the update-only mode.
        if (hideDraft) {
            infoLayout.setVisibility(View.GONE);
            draftBtn.setVisibility(View.GONE);
            publishBtn.setText("更新并发送");
        }

        // Runs last so that every view resetView touches is already bound.
        requestScoreList();
    }

    int classId;
    int lessonId;
    int examId;
    String className;
    String lessonName;
    int year;
    String examName;
    /**
     * A missing extra leaves an id or the year at 0 and a name at null; that blocks the header
     * line in onCreate.
     */
    protected void initIntent() {
        if (getIntent() != null) {
            hideDraft = getIntent().getBooleanExtra("HIDE_DRAFT", false);
            year = getIntent().getIntExtra("TEACH_YEAR", 0);;
            className = getIntent().getStringExtra("CLASS_NAME");
            lessonName = getIntent().getStringExtra("LESSON_NAME");
            classId = getIntent().getIntExtra("CLASS_ID", 0);
            lessonId = getIntent().getIntExtra("LESSON_ID", 0);
            examId = getIntent().getIntExtra("EXAM_ID", 0);
            examName = getIntent().getStringExtra("EXAM_NAME");
        }
    }

    @Override
    public void onBackClick(View view) {
        finish();
    }

    TextView editTv;
    LinearLayout scoreListLayout;
    Button draftBtn;
    Button publishBtn;

    EditText fullScoreEt;

    ImageView signImage;

    /**
     * After this succeeds, resetView reads the list with the same four arguments (ids plus ORDER_DEFAULT).
     */
    protected void requestScoreList() {
        LogicService.teacherManager().requestExamScoreList(classId, lessonId, examId, ITeacherManager.ORDER_DEFAULT, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                // The list is only read back after a successful fetch; on failure nothing is added
                // and only a toast appears.
                resetView();
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    List<PublishScoreItemView> scoreItemViews = new ArrayList<>();
    /**
     * Reads the cached list and sets the buttons from the is_publish flag of the first score only.
     * A value of 0 shows publish, and draft unless hideDraft is set, and hides the edit text; any
     * other value shows only the edit text. An empty list changes no visibility and adds no rows.
     */
    protected void resetView() {
        List<Score> scoreList = LogicService.teacherManager().loadExamScoreList(classId, lessonId, examId, ITeacherManager.ORDER_DEFAULT);
        if (scoreList != null && scoreList.size() > 0) {
            if (scoreList.get(0).getIs_publish() == 0) {
                publishBtn.setVisibility(View.VISIBLE);
                draftBtn.setVisibility(hideDraft ? View.GONE : View.VISIBLE);
                editTv.setVisibility(View.GONE);
            } else {
                publishBtn.setVisibility(View.GONE);
                draftBtn.setVisibility(View.GONE);
                editTv.setVisibility(View.VISIBLE);

            }
        }
        if (scoreList == null) return;
        for (Score score : scoreList) {
            // The view is inflated without a parent and attached below. It is also kept in
            // scoreItemViews, the list generatePublishScoreList reads back.
            PublishScoreItemView itemView = (PublishScoreItemView) LayoutInflater.from(this).inflate(R.layout.view_publish_score_item, null);
            itemView.resetView(score);
            scoreItemViews.add(itemView);
            scoreListLayout.addView(itemView);
        }
    }

    /**
     * Builds new Score objects that take the student id, name and score id from each item's bound
     * Score, plus the text typed into it. For example, "87.5" becomes 87.5f. Text that
     * Float.valueOf rejects throws NumberFormatException, which publishScore catches.
     */
    protected List<Score> generatePublishScoreList() {
        List<Score> publishScoreList = new ArrayList<>();
        for (PublishScoreItemView itemView : scoreItemViews) {
            Score score = new Score();
            score.setStudentId(itemView.getScore().getStudentId());
            score.setStudentName(itemView.getScore().getStudentName());
            score.setScoreId(itemView.getScore().getScoreId());
            // an empty score field is sent as -1
            score.setScore(TextUtils.isEmpty(itemView.getScoreEt().getText()) ? -1 : Float.valueOf(itemView.getScoreEt().getText().toString()));
            score.setScoreDesc(itemView.getDescEt().getText().toString());

            publishScoreList.add(score);
        }
        return publishScoreList;
    }

    protected void publishScore(boolean publishNow) {
        // The progress indicator is shown before parsing, so the parse-failure branch must hide it
        // again before returning.
        showProgress(publishNow ? "正在发布..." : "正在保存...");
        List<Score> publishScoreList;
        try {
            publishScoreList = generatePublishScoreList();
        } catch (NumberFormatException e) {
            hideProgress();
            ToastUtils.showToast("成绩格式不正确");
            return;
        }
        // Defaults to 100 when the field is empty; "120" gives 120.
        int fullScore = 100;
        if (!TextUtils.isEmpty(fullScoreEt.getText())) {
            fullScore = Integer.valueOf(fullScoreEt.getText().toString());
        }
        // publishNow is false from the draft button and true from the publish button. Both paths
        // show the same success toast and close the screen.
        LogicService.teacherManager().publishExamScore(classId, lessonId, examId, publishScoreList, needSign, publishNow, fullScore, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                ToastUtils.showToast("发布成功");
                finish();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }
}
