/*
 * Drives a paper-scoring screen: it loads a page of judge records for an exam group, shows each
 * record's answer image in a ViewPager, and lets the teacher tap a score from a list whose
 * granularity, the step, is chosen in a slide-in panel. onCreate reads the intent extras, restores
 * the step saved for the exam group, builds the score list and the step buttons, then requests
 * storage permissions; a granted permission leads to requestJudgeRecordData. That request fills
 * the pager, picks the starting page and refreshes the remark, score and progress, and every page
 * change repeats that refresh. Scores and remarks are posted to the server and then written into
 * the current record in place, and a successful score moves on to the next paper. The step per
 * exam group and the last scored record are kept in SharedPreferences.
 */
package com.welrora.app.ui.chart.correct;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.welrora.app.R;
import com.welrora.app.UrlConstant;
import com.welrora.app.http.HttpDataHelper;
import com.welrora.app.http.Response;
import com.welrora.app.logic.LogicService;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.chart.BigPhotoViewActivity;
import com.welrora.app.ui.fragments.teacher.info.TeacherJudgeRecordInfo;
import com.welrora.app.utils.FileUtil;
import com.welrora.app.utils.LocalDisplay;
import com.welrora.app.utils.SharedPreferencesUtils;
import com.welrora.app.utils.ToastUtils;
import com.welrora.app.utils.TouchUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The paper list in paperAdapter is the shared state here: handlers index it with
 * viewpager.getCurrentItem() to find the record they act on.
 */
public class CorrectPapersActivity extends BaseActivity {
    /**
     * Static flag set by the createActivity overloads: true when a paper id is passed, false
     * otherwise.
     */
    private static boolean isReaudit = false;

    @Bind(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Score choices for the current step; replaced with a fresh createSource() list whenever the
     * step changes.
     */
    private CorrectSourceAdapter sourceAdapter;

    /**
     * Holds the judge records shown as pager pages; its list object stays the same for the
     * activity's life and is refilled in place.
     */
    private ImageAdapter paperAdapter;

    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.mask)
    View mask;
    @Bind(R.id.flPanel)
    FrameLayout flPanel;
    @Bind(R.id.flSource)
    FrameLayout flSource;
    @Bind(R.id.tvSource)
    TextView tvSource;
    @Bind(R.id.tvRemark)
    TextView tvRemark;
    @Bind(R.id.rlSplash)
    RelativeLayout rlSplash;
    @Bind(R.id.llStep)
    LinearLayout llStep;
    @Bind(R.id.progress)
    View progress;
    @Bind(R.id.progressFull)
    View progressFull;
    @Bind(R.id.tvProgress)
    TextView tvProgress;
    @Bind(R.id.llJumpNext)
    LinearLayout llJumpNext;

    GestureDetector gesture;

    /**
     * Read from the intent in onCreate; examGroupId must parse as an int because it is the key of
     * both preference maps.
     */
    private String examGroupId;
    private String lessonId;
    private String blockNum;
    private String judge;
    private String teacherId;
    /**
     * Anchor of the current gesture; both are reset to 0 by clearTouch, and 0,0 is treated as "no
     * anchor yet".
     */
    private float downX;
    private float downY;
    /**
     * Sum of every MOVE event's offset from the anchor rather than from the previous event.
     * Example: down at x=100, moves to 90 then 80 give countX = -10 + -20 = -30.
     */
    private float countX;
    private float countY;
    /**
     * Half the system paging slop; countX or countY must exceed it before the forward-swipe check
     * runs.
     */
    private int mTouchSlop;
    /**
     * Pending task that hides rlSplash; kept so a new splash() call can cancel it.
     */
    private Runnable runnable;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Score step; 0.5 or a whole number chosen in the panel, or the value restored for this exam
     * group.
     */
    private float curStep = 1;
    /**
     * Maximum score the list counts down from; 10 unless count_score parses.
     */
    private int countSource = 10;
    /**
     * -1 unless the intent carries paper_id; a value of 0 or more picks the starting page by
     * record id and stops the resume point from being saved.
     */
    private int paperId = -1;

    /**
     * Arms the one-shot forward-swipe check in the MOVE branch; clearTouch sets it, and the check
     * clears it after running once.
     */
    private boolean isNeedJudge = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct_pager);
        ButterKnife.bind(this);

        // Passing null leaves the adapter with its own empty list, which updatePaperViewDatas
        // later fills.
        paperAdapter = new ImageAdapter(null);
        viewpager.setAdapter(paperAdapter);
        examGroupId = getIntent().getStringExtra("EXAM_GROUP_ID");
        lessonId = getIntent().getStringExtra("LESSON_ID");
        blockNum = getIntent().getStringExtra("BLOCK_NUM");
        judge = getIntent().getStringExtra("judge");
        teacherId = String.valueOf(LogicService.accountManager().loadCurrentTeacherId());
        // Only the createActivity overload with openIndex puts paper_id, so the other path gets
        // the -1 default.
        paperId = getIntent().getIntExtra("paper_id", -1);

        String countScore = getIntent().getStringExtra("count_score");

        // The text is parsed as a double and truncated, so "7.5" gives 7; null or non-numeric text
        // throws and falls back to 10.
        try {
            countSource = (int) Double.parseDouble(countScore);
        } catch (Exception e) {
            e.printStackTrace();
            countSource = 10;
        }


        // Integer.parseInt(examGroupId) throws on a non-numeric id. The map is written back even
        // when unchanged, so a first visit stores the default step 1 for this group.
        HashMap<Integer, Float> examAuditStepOffset = SharedPreferencesUtils.getExamAuditStepOffset();
        if (examAuditStepOffset.containsKey(Integer
                .parseInt(examGroupId))) {
            curStep = examAuditStepOffset.get(Integer
                    .parseInt(examGroupId));
        } else {
            examAuditStepOffset.put(Integer.parseInt(examGroupId), 1F);
            curStep = 1;
        }
        SharedPreferencesUtils.setExamAuditStepOffset(examAuditStepOffset);

        // Must follow the step restore, since createSource builds the choices from curStep and
        // countSource.
        sourceAdapter = new CorrectSourceAdapter(createSource());
        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycleView.setAdapter(sourceAdapter);

        // Builds the step buttons before any data arrives; they depend only on countSource and
        // curStep.
        updateStep();
        initalizeListener();

        // requestEach emits one Permission per requested permission, so the consumer runs once for
        // each of the two.
        new RxPermissions(this).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            requestJudgeRecordData(teacherId, examGroupId, lessonId, blockNum);
                        } else {
                            ToastUtils.showToast("请同意文件读写权限");
                        }
                    }
                });

        mTouchSlop = ViewConfiguration.get(getApplicationContext()).getScaledPagingTouchSlop() / 2;

        // Returns false for every event, so the pager still handles each touch itself; the
        // listener only watches, except that it can turn a MOVE into a CANCEL.
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events outside the pager's bounds are ignored and leave the gesture state
                // untouched.
                boolean isTouchInView = TouchUtils.isTouchInView(viewpager, event.getX(), event.getY());
                if (isTouchInView) {
                    float x = event.getX();
                    float y = event.getY();
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = x;
                            downY = y;
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            clearTouch();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // After clearTouch the anchor is 0,0, so a MOVE arriving with no DOWN
                            // since then takes its own point as the anchor and adds nothing to the
                            // sums.
                            if (downX == 0 && downY == 0) {
                                downX = x;
                                downY = y;
                            } else {
                                float curX = x - downX;
                                float curY = y - downY;

                                countX += curX;
                                countY += curY;
                            }

                            // Runs once the summed offset passes mTouchSlop on either axis.
                            // Example: with mTouchSlop 8, countX = -30 and countY = 5 passes, and
                            // the swipe counts as leftward and mostly horizontal, which is the
                            // direction of the next page.
                            if (isNeedJudge && (Math.abs(countX) > mTouchSlop || Math.abs(countY) > mTouchSlop)) {
                                // mostly horizontal swipe towards the next page
                                if (countX < 0 && Math.abs(countX) > Math.abs(countY)) {
                                    // 检查当前试卷是否进行评分
                                    if (paperAdapter.getDatas().get(viewpager.getCurrentItem()).getTeacherJudgeTime() <= 0) {

                                        // Clearing the state re-arms the check, and rewriting the
                                        // event to CANCEL before the pager sees it stops the drag
                                        // toward the next page while the current record has no
                                        // score.
                                        clearTouch();
                                        event.setAction(MotionEvent.ACTION_CANCEL);
                                        ToastUtils.show(getApplicationContext(), "请评分后滑到下一张试卷");
                                    }
                                }
                                // `isNeedJudge` always set false
                                isNeedJudge = false;
                            }
                            break;

                    }
                }

                return false;
            }
        });
    }

    /**
     * Resets the anchor and sums and re-arms the forward-swipe check; called on UP, CANCEL and
     * after a blocked swipe.
     */
    private void clearTouch() {
        downX = 0;
        downY = 0;
        countX = 0;
        countY = 0;
        isNeedJudge = true;
    }

    /**
     * Connects score taps, page changes and the jump-next button; must run after sourceAdapter
     * exists.
     */
    private void initalizeListener() {
        sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view_, int i) {

                // The tapped value is read first, then the selection is moved to that single item
                // before the score is submitted.
                final float value = sourceAdapter.getData().get(i).getValue();

                for (Source datum : sourceAdapter.getData()) {
                    datum.setSelected(false);
                }

                sourceAdapter.getData().get(i).setSelected(true);
                sourceAdapter.notifyDataSetChanged();

                // The score always goes to the record on the page currently shown.
                TeacherJudgeRecordInfo data = paperAdapter.getDatas().get(viewpager.getCurrentItem());
                requestSubmitScore(String.valueOf(data.getJudgeRecordId()), String.valueOf(value));
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected page refreshes remark, score highlight and progress from that
                // page's record.
                TeacherJudgeRecordInfo datas = paperAdapter.getDatas().get(position);

                updateRemark(datas);

                updateScore(datas);

                updateProgress(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Lets the teacher move on without scoring; jump2NextPaper only advances and never
        // submits.
        llJumpNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jump2NextPaper();
            }
        });
    }

    /**
     * A teacherJudgeTime of 0 or less marks the record as unscored, which hides the score box and
     * leaves no choice selected. For a scored record the box shows getJudgeRecord().getScore(),
     * while the highlighted choice is the one whose value exactly equals getUserScore().
     */
    private void updateScore(TeacherJudgeRecordInfo data) {

        if (data.getTeacherJudgeTime() <= 0) {
            flSource.setVisibility(View.GONE);
        } else {
            flSource.setVisibility(View.VISIBLE);
            tvSource.setText(String.valueOf(data.getJudgeRecord().getScore()));
        }

        List<Source> datas = sourceAdapter.getData();
        for (Source datum : datas) {
            datum.setSelected(false);
        }

        for (Source datum : datas) {
            if (data.getTeacherJudgeTime() > 0 && datum.getValue() == data.getUserScore()) {
                datum.setSelected(true);
            }
        }

        sourceAdapter.notifyDataSetChanged();
    }

    /**
     * An empty or null remark hides the label rather than showing blank text.
     */
    private void updateRemark(TeacherJudgeRecordInfo data) {
        if (TextUtils.isEmpty(data.getJudgeInfo())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(data.getJudgeInfo());
        }
    }

    /**
     * The bar width is the full width divided by the paper count (integer division), times the
     * 1-based position. Example: width 1000, 3 papers, position 1 gives 333 * 2 = 666 px and the
     * text "2/3".
     */
    private void updateProgress(int position) {
        int currentProgress = position + 1;
        ViewGroup.LayoutParams layoutParams = progress.getLayoutParams();
        layoutParams.width = (progressFull.getWidth() / paperAdapter.getDatas().size()) * (currentProgress);
        progress.setLayoutParams(layoutParams);
        tvProgress.setText(currentProgress + "/" + paperAdapter.getDatas().size());
    }

    /**
     * Counts down from countSource, keeping values divisible by curStep and always ending with 0.
     * Example: countSource 10, step 2 gives 10, 8, 6, 4, 2, 0; step 3 gives 9, 6, 3, 0. With step
     * 0.5 every integer passes, so each i is followed by i - 0.5, giving 10, 9.5, 9 … 1, 0.5, 0. A
     * step of 0 or less yields just 0.
     */
    @NonNull
    private ArrayList<Source> createSource() {
        final ArrayList<Source> datas = new ArrayList<>();

        if (curStep < 1 && curStep > 0) {
            for (int i = countSource; i > 0; i--) {
                if (i % curStep == 0) {
                    datas.add(new Source(i));
                    datas.add(new Source(i - curStep));
                }
            }
        } else if (curStep >= 1) {
            for (int i = countSource; i > 0; i--) {
                if (i % curStep == 0) {
                    datas.add(new Source(i));
                }
            }
        }

        datas.add(new Source(0));
        return datas;
    }

    /**
     * Request code 1 is the remarks screen opened by openRemarks; the edited text is submitted for
     * the record on the current page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    TeacherJudgeRecordInfo datas = paperAdapter.getDatas().get(viewpager.getCurrentItem());
                    String remark = data.getStringExtra("REMARKS_TEXT");
                    requestSubmitRemark(String.valueOf(datas.getJudgeRecordId()), remark);
                    break;
            }
        }
    }

    @OnClick(R.id.ivBack)
    void back() {
        finish();
    }

    /**
     * Empty on purpose: it gives flPanel a click binding so taps on the panel are consumed.
     */
    @OnClick(R.id.flPanel)
    void nothing() {
    }

    /**
     * Passes the current remark so the remarks screen can start from it; the result comes back
     * through onActivityResult with code 1.
     */
    @OnClick(R.id.llRemarks)
    void openRemarks() {
        TeacherJudgeRecordInfo datas = paperAdapter.getDatas().get(viewpager.getCurrentItem());

        String remarks = datas.getJudgeInfo();
        startActivityForResult(RemarksPaperActivity.createActivity(this, remarks), 1);
    }

    /**
     * Opens the student's whole paper, identified by exam group, lesson and the current record's
     * student id.
     */
    @OnClick(R.id.ll_FullPaper)
    void openFullPaper() {
        // 查看全卷
        TeacherJudgeRecordInfo datas = paperAdapter.getDatas().get(viewpager.getCurrentItem());
        BigPhotoViewActivity.open(UrlConstant.getUserPaperImage(examGroupId, lessonId, String.valueOf(datas.getStudentId())), this);
    }

    /**
     * Whether the mask is shown decides the direction: visible means fade the mask out and slide
     * the panel right by its width, hidden means the reverse, each over 300 ms.
     */
    @OnClick({R.id.ivSetting, R.id.mask})
    void changeSelectPanel() {
        if (mask.isShown()) {
            mask.animate().alpha(0).setDuration(300)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A ViewPropertyAnimator keeps its listener for later animations, so
                            // it is cleared here; otherwise the next show animation would end by
                            // hiding the view again.
                            mask.setVisibility(View.GONE);
                            mask.animate().setListener(null);
                        }
                    }).start();
            flPanel.animate().translationX(flPanel.getWidth())
                    .setDuration(300).setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            flPanel.setVisibility(View.GONE);
                            flPanel.animate().setListener(null);
                        }
                    })
                    .start();
        } else {
            // Starting from alpha 0 makes the fade-in begin fully transparent even after a
            // fade-out left another value.
            mask.setAlpha(0);
            mask.setVisibility(View.VISIBLE);
            mask.animate().alpha(1).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();

            // The panel is first placed one panel width to the right, off its final spot, and then
            // slides in to translation 0.
            flPanel.setTranslationX(flPanel.getWidth());
            flPanel.setVisibility(View.VISIBLE);
            flPanel.animate().translationX(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        }
    }


    /**
     * Shows rlSplash for 3 seconds; a call made while it is showing cancels the pending hide, so
     * the 3 seconds restart from the latest call.
     */
    private void splash() {

        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }

        rlSplash.setVisibility(View.VISIBLE);

        runnable = new Runnable() {
            @Override
            public void run() {
                rlSplash.setVisibility(View.GONE);
                runnable = null;
            }
        };
        handler.postDelayed(runnable, 3000);
    }

    /**
     * Step buttons are 0.5 followed by each divisor of countSource from 1 up to 5, never
     * countSource itself. Example: countSource 10 gives 0.5, 1, 2, 5; countSource 7 gives 0.5, 1.
     */
    private void updateStep() {
        LinkedList<Integer> stepList = new LinkedList<>();
        for (int i = 1; i < countSource; i++) {
            int remainder = countSource % i;
            if (i <= 5) {
                if (remainder == 0) {
                    stepList.add(i);
                }
            }
        }

        // Cleared first so a rebuild after a step change does not duplicate buttons.
        llStep.removeAllViews();
        final TextView step0 = createStepTextView(0.5F);
        llStep.addView(step0);
        step0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepClick(0.5F);
            }
        });
        for (final Integer step : stepList) {
            TextView item = createStepTextView(step);
            // Inflating with llStep as parent gives the item LinearLayout.LayoutParams, which the
            // cast relies on; every button after 0.5 gets a 20 dp left margin.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
            layoutParams.leftMargin = LocalDisplay.dp2px(20);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stepClick(step);
                }
            });
            llStep.addView(item);
        }
    }

    /**
     * Order matters: curStep is set before updateStep so the new button is highlighted, the step
     * is saved under this exam group, then the score list is rebuilt and the panel is toggled.
     */
    private void stepClick(float step) {
        curStep = step;
        updateStep();
        HashMap<Integer, Float> examAuditStepOffset = SharedPreferencesUtils.getExamAuditStepOffset();
        examAuditStepOffset.put(Integer.parseInt(examGroupId), curStep);
        SharedPreferencesUtils.setExamAuditStepOffset(examAuditStepOffset);
        sourceAdapter.setNewData(createSource());
        changeSelectPanel();
    }

    /**
     * Steps below 1 show as decimals ("0.5"), others as whole numbers. The highlight uses exact
     * equality with curStep, so a restored step that is not among the buttons leaves none
     * highlighted.
     */
    private TextView createStepTextView(float step) {
        TextView inflate = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_step_item, llStep, false);
        if (step < 1) {
            inflate.setText("" + step);
        } else {
            inflate.setText("" + (int) step);
        }

        if (step == curStep) {
            inflate.setBackgroundResource(R.drawable.shape_circle_f1f6fd);
            inflate.setTextColor(getResources().getColor(R.color._5d97ec));
        } else {
            inflate.setBackgroundResource(R.drawable.shape_circle_5d97ec);
            inflate.setTextColor(getResources().getColor(R.color.white_color));
        }

        return inflate;
    }

    /**
     * While the mask is shown, back toggles the panel instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mask.isShown()) {
            changeSelectPanel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sends the teacher, exam group, lesson, block and judge value; the reply is the list of
     * records for the pager.
     */
    private void requestJudgeRecordData(String teacherId, String _examGroupId, String _lessonId, String blockNum) {
        showProgress();
        final HashMap<String, String> params = new HashMap<>();
        params.put("teacherId", teacherId);
        params.put("examGroupId", _examGroupId);
        params.put("lessonId", _lessonId);
        params.put("blockNum", blockNum);
        params.put("judge", judge);

        HttpDataHelper.autoRequsetPostList("http://papers.example/api/getJudgeRecordByPage", params,
                TeacherJudgeRecordInfo.class, new HttpDataHelper.OnAutoRequestListListener<TeacherJudgeRecordInfo>() {
                    @Override
                    public void onRequestSuccess(List<TeacherJudgeRecordInfo> list, Response response) {
                        hideProgress();

                        // Only the size of judgeList is used, as a fallback start position.
                        List<TeacherJudgeRecordInfo> unJudgeList = new ArrayList<TeacherJudgeRecordInfo>();
                        List<TeacherJudgeRecordInfo> judgeList = new ArrayList<TeacherJudgeRecordInfo>();
                        if (list != null) {
                            for (TeacherJudgeRecordInfo info : list) {
                                if (1 > info.getTeacherJudgeTime()) { // 没有评分
                                    unJudgeList.add(info);
                                } else {  // 已评分
                                    judgeList.add(info);
                                }
                            }
                        }

                        // A null list keeps the previous pages; an empty list clears them and then
                        // returns early.
                        updatePaperViewDatas(list);

                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        // Start page: a record whose getId() equals paperId when one was given;
                        // otherwise the record after the saved last-scored one, kept in range (5
                        // records with the saved one at index 4 gives min(5, 4) = 4); with nothing
                        // saved, the number of scored records minus 1, not below 0 (3 scored gives
                        // 2). An id that is not found leaves 0.
                        int position = 0;
                        if (paperId >= 0) {

                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getId() == paperId) {
                                    position = i;
                                    break;
                                }
                            }

                        } else {

                            HashMap<Integer, Integer> lastAuditPosition = SharedPreferencesUtils.getLastAuditPosition();
                            if (lastAuditPosition.containsKey(Integer.valueOf(_examGroupId))) {

                                int recordId = lastAuditPosition.get(Integer.valueOf(_examGroupId));
                                for (int i = 0; i < list.size(); i++) {
                                    TeacherJudgeRecordInfo recordInfo = list.get(i);
                                    if (recordId == recordInfo.getJudgeRecordId()) {
                                        // open the paper after the last scored one, staying inside the list
                                        position = Math.min(i + 1, list.size() - 1);
                                        break;
                                    }
                                }

                            } else {
                                position = Math.max(judgeList.size() - 1, 0);
                            }

                        }

                        // If position equals the current page, ViewPager does not call
                        // onPageSelected, so the refresh below is done by hand.
                        viewpager.setCurrentItem(position);

                        // update remark
                        TeacherJudgeRecordInfo datas = list.get(position);

                        updateRemark(datas);

                        // update source
                        updateScore(datas);

                        // update progress
                        updateProgress(position);

                        updateStep();

                        // Shows the splash each time a list with records arrives.
                        splash();
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideProgress();

                        ToastUtils.show(CorrectPapersActivity.this, response.getMsg());
                    }
                });
    }


    /**
     * score is the chosen Source value as text, for example "7.5".
     */
    private void requestSubmitScore(final String judgeRecordId, final String score) {

        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("judgeRecordId", judgeRecordId);
        params.put("score", score);

        HttpDataHelper.autoRequsetPost("http://papers.example/api/submitScore", params,
                String.class, new HttpDataHelper.OnAutoRequestListener<String>() {
                    @Override
                    public void onRequestSuccess(String string, Response response) {

                        hideProgress();
                        // Only when no target paper was given (paperId -1) is the scored
                        // record saved as the resume point for this exam group.
                        if (paperId < 0) {
                            HashMap<Integer, Integer> lastAuditPosition = SharedPreferencesUtils.getLastAuditPosition();
                            lastAuditPosition.put(Integer.valueOf(examGroupId), Integer.valueOf(judgeRecordId));
                            SharedPreferencesUtils.setLastAuditPosition(lastAuditPosition);
                        }

                        // Updating the record in memory means updateScore, the swipe check and
                        // jump2NextPaper treat it as scored without reloading.
                        TeacherJudgeRecordInfo datas = paperAdapter.getDatas().get(viewpager.getCurrentItem());
                        datas.getJudgeRecord().setScore(Float.parseFloat(score));
                        datas.setTeacherJudgeTime(System.currentTimeMillis());

                        flSource.setVisibility(View.VISIBLE);
                        tvSource.setText(String.valueOf(datas.getJudgeRecord().getScore()));

                        splash();

                        // The 600 ms delay keeps the new score on screen briefly before the pager
                        // moves to the next paper.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jump2NextPaper();
                            }
                        }, 600);

                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideProgress();
                        ToastUtils.show(CorrectPapersActivity.this, response.getMsg());
                    }
                });
    }


    /**
     * On success the remark is stored in the current record and shown, then changeSelectPanel
     * toggles the panel.
     */
    private void requestSubmitRemark(final String judgeRecordId, final String remark) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("judgeRecordId", judgeRecordId);
        params.put("info", remark);
        HttpDataHelper.autoRequsetPost("http://papers.example/api/submitInfo", params,
                String.class, new HttpDataHelper.OnAutoRequestListener<String>() {
                    @Override
                    public void onRequestSuccess(String obj, Response response) {
                        hideProgress();

                        TeacherJudgeRecordInfo datas = paperAdapter.getDatas().get(viewpager.getCurrentItem());
                        datas.setJudgeInfo(remark);
                        tvRemark.setText(datas.getJudgeInfo());
                        tvRemark.setVisibility(View.VISIBLE);

                        changeSelectPanel();
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideProgress();
                        ToastUtils.show(CorrectPapersActivity.this, response.getMsg());
                    }
                });
    }

    /**
     * Refills the adapter's own list in place, so code holding getDatas() keeps seeing current
     * data; a null list changes nothing.
     */
    private void updatePaperViewDatas(List<TeacherJudgeRecordInfo> datas) {
        if (datas != null) {
            paperAdapter.getDatas().clear();
            paperAdapter.getDatas().addAll(datas);
            paperAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Each page is a FrameLayout holding a centred ProgressBar and a zoomable image of one record.
     */
    public class ImageAdapter extends PagerAdapter {

        List<TeacherJudgeRecordInfo> datas = new ArrayList<>();

        public List<TeacherJudgeRecordInfo> getDatas() {
            return datas;
        }

        /**
         * A null argument keeps the internal empty list; a non-null list is used directly as the
         * adapter's data.
         */
        public ImageAdapter(List<TeacherJudgeRecordInfo> datas) {
            if (datas == null) {
                this.datas.clear();
            } else {
                this.datas = datas;
            }
        }

        @Override
        public int getCount() {

            return datas.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The image is cached as the record id plus ".jpg" in the papers cache directory. An
         * existing file is shown at once; otherwise it is downloaded into that same file, so later
         * pages for that record load from disk. Tapping the image shows the splash.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final FrameLayout container_ = new FrameLayout(CorrectPapersActivity.this);
            container_.setLayoutParams(layoutParams);

            final ProgressBar progressBar = new ProgressBar(CorrectPapersActivity.this);
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressParams.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(progressParams);

            final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(getApplicationContext());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splash();
                }
            });


            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("userQuestionId", "" + (datas.get(position).getId()));
            final File papersCacheDir = FileUtil.getPapersCacheDir();
            final File file = new File(papersCacheDir, datas.get(position).getId() + ".jpg");

            if (file.exists()) {
                progressBar.setVisibility(View.GONE);
                setSubsamplingScale(file, imageView);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                HttpDataHelper.requsetImageGet("http://papers.example/api/getUserQuestionImage", hashMap, file, new HttpDataHelper.OnFileImageRequestListener() {
                    @Override
                    public void onRequestSuccess(File fileResponse) {
                        progressBar.setVisibility(View.GONE);
                        setSubsamplingScale(fileResponse, imageView);
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        // On a failed download the spinner is hidden and the page stays empty.
                        ToastUtils.show(getApplicationContext(), response.getMsg());
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
            // The progress bar is added first, so the image draws above it.
            container_.addView(progressBar);
            container_.addView(imageView);
            container.addView(container_);
            return container_;
        }
    }

    /**
     * inJustDecodeBounds reads only the image size without decoding pixels, and the returned scale
     * fits the image width to the pager width. Example: pager 1080 px, image 2160 px gives 0.5.
     */
    private float getEstimateWidth(File papersCacheDir) {


        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(papersCacheDir.getAbsolutePath(), options);
        int outWidth = options.outWidth;
        float estimateWidth = (float) viewpager.getWidth() / (float) outWidth;

        return estimateWidth;
    }

    /**
     * The image opens at the fit-to-width scale with source point (0,0) as its centre and no
     * rotation.
     */
    private void setSubsamplingScale(File papersCacheDir, SubsamplingScaleImageView imageView) {
        ImageViewState imageViewState = new ImageViewState(getEstimateWidth(papersCacheDir),
                new PointF(0, 0),
                SubsamplingScaleImageView.ORIENTATION_0);
        imageView.setImage(ImageSource.uri(papersCacheDir.getAbsolutePath()),
                imageViewState);
    }

    /**
     * Advances one page if any remain. On the last page it counts records whose teacherJudgeTime
     * is 0 or less and shows either the skipped count (for example 2 of 10) or the completion
     * message.
     */
    private void jump2NextPaper() {
        // next paper
        if (viewpager.getCurrentItem() < (paperAdapter.getDatas().size() - 1)) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
        } else {
            // 最后一张试卷

            final List<TeacherJudgeRecordInfo> datas = paperAdapter.getDatas();
            int count = 0;
            for (TeacherJudgeRecordInfo data : datas) {
                if (data.getTeacherJudgeTime() <= 0) {
                    ++count;
                }
            }
            if (count > 0) {
                ToastUtils.show(CorrectPapersActivity.this, count + "张试卷被跳过，请在回评查看未评试题");
            } else {
                ToastUtils.show(CorrectPapersActivity.this, "你已完成当前阅卷任务");
            }
        }
    }

    /**
     * Checks context and the four required ids; judge is not checked. With no paper_id the screen
     * uses the saved resume point.
     */
    public static Intent createActivity(Context context, String examGroupId, String lessonId, String blockNum, String countScore, String judge) {

        if (context == null) {
            throw new RuntimeException("Context can not be null");
        }

        if (TextUtils.isEmpty(examGroupId)) {
            throw new RuntimeException("examGroupId can not be null");
        }

        if (TextUtils.isEmpty(lessonId)) {
            throw new RuntimeException("lessonId can not be null");
        }

        if (TextUtils.isEmpty(blockNum)) {
            throw new RuntimeException("blockNum can not be null");
        }

        if (TextUtils.isEmpty(countScore)) {
            throw new RuntimeException("countScore can not be null");
        }

        isReaudit = false;
        Intent intent = new Intent();
        intent.putExtra("EXAM_GROUP_ID", examGroupId);
        intent.putExtra("LESSON_ID", lessonId);
        intent.putExtra("BLOCK_NUM", blockNum);
        intent.putExtra("count_score", countScore);
        intent.putExtra("judge", judge);
        intent.setClass(context, CorrectPapersActivity.class);
        return intent;
    }

    /**
     * openIndex is stored as paper_id, which requestJudgeRecordData compares with each record's
     * getId() rather than using it as a list position.
     */
    public static Intent createActivity(Context context, String examGroupId, String lessonId, String blockNum, String countScore, int openIndex, String judge) {

        if (context == null) {
            throw new RuntimeException("Context can not be null");
        }

        if (TextUtils.isEmpty(examGroupId)) {
            throw new RuntimeException("examGroupId can not be null");
        }

        if (TextUtils.isEmpty(lessonId)) {
            throw new RuntimeException("lessonId can not be null");
        }

        if (TextUtils.isEmpty(blockNum)) {
            throw new RuntimeException("blockNum can not be null");
        }

        if (TextUtils.isEmpty(countScore)) {
            throw new RuntimeException("countScore can not be null");
        }

        isReaudit = true;

        Intent intent = new Intent();
        intent.putExtra("EXAM_GROUP_ID", examGroupId);
        intent.putExtra("LESSON_ID", lessonId);
        intent.putExtra("BLOCK_NUM", blockNum);
        intent.putExtra("count_score", countScore);
        intent.putExtra("paper_id", openIndex);
        intent.putExtra("judge", judge);
        intent.setClass(context, CorrectPapersActivity.class);
        return intent;
    }
}
