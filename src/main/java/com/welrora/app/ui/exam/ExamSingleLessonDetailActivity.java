/*
 * Shows one lesson's scores for a class in an exam as a table: a names column beside a list of
 * score columns, kept in step both vertically and horizontally. The class, lesson and exam ids and
 * names come from the launching intent. requestExamDetail loads the rows from the exam manager and
 * fills both lists, and tapping the names header flips the row order and reloads. Tapping a column
 * header sorts a copy of the loaded rows by that column, toggles the direction on repeat taps, and
 * updates the header highlight and arrow icons.
 */
package com.welrora.app.ui.exam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.exam.IExamManager;
import com.welrora.app.logic.exam.model.ScoreWithRank;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.components.MyHorizontalScrollView;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExamSingleLessonDetailActivity extends BaseActivity {

    /**
     * Sort ids passed to sort and mapped to a row value in getValueBySortType.
     */
    public static final int SORT_SCORE = 0; //成绩排序
    public static final int SORT_CLASS_RANKING = 1; //班级排名
    public static final int SORT_CLASS_RANKING_ADVANCE = 2; //班级提升
    public static final int SORT_GRADE_RANKING = 3; //年级排名
    public static final int SORT_GRADE_RANKING_ADVANCE = 4; //年级提升


    int classId;
    int lessonId;
    int examId;

    String className;
    String lessonName;
    String examName;

    TextView nameTv;
    TextView orderTv;
    PopupMenu popupMenu;
    ViewGroup lastView;
    RecyclerView headRecyclerView;
    RecyclerView contentRecyclerView;
    MyHorizontalScrollView svHead;
    MyHorizontalScrollView svContent;

    ExamSingleLessonDetailAdapter adapter;
    ExamSingleNameAdapter nameAdapter;

    /**
     * resultScores holds the rows as last loaded; orderScores is a sorted copy of them, so each
     * sort starts from load order.
     */
    List<ScoreWithRank> resultScores = new ArrayList<>();
    List<ScoreWithRank> orderScores = new ArrayList<>();

    public static final String ORDER_RANK = "按班级排名进步从大到小";
    public static final String ORDER_SCORE = "按成绩从高到低";
    public static final String ORDER_NUMBER = "按学号排序";


    /**
     * -1 means no column has been chosen yet, so the first tap on any column starts with isDesc
     * false.
     */
    private int curSortId = -1;
    private boolean isDesc = false;
    /**
     * Toggled by the names header; when true, the loaded list is reversed before it is displayed.
     */
    private boolean isDescNo = false;


    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the intent before the views are built, since the titles below use these names.
        initIntent();
        setContentView(R.layout.activity_exam_single_lesson_detail);
        // Must follow setContentView so that the header views for scortClick exist when they are
        // bound.
        ButterKnife.bind(this);
        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        nameTv = (TextView) findViewById(R.id.name_tv);
        svContent = (MyHorizontalScrollView) findViewById(R.id.sv_content);
        svHead = (MyHorizontalScrollView) findViewById(R.id.sv_head);

        tvNavTitle.setText(examName);
        nameTv.setText("学生");

        orderTv = (TextView) findViewById(R.id.tv_nav_action);
        orderTv.setText(className + "  " + lessonName + "成绩");

        contentRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        headRecyclerView = (RecyclerView) findViewById(R.id.recycle_view_head);

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        headRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamSingleLessonDetailAdapter();
        nameAdapter = new ExamSingleNameAdapter(new ArrayList<>(), this);

        contentRecyclerView.setAdapter(adapter);
        headRecyclerView.setAdapter(nameAdapter);

        // Runs after orderTv is assigned, because requestExamDetail reads its text to pick the
        // order.
        requestExamDetail();

        // keep the header and content columns scrolled together horizontally
        svContent.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                svHead.scrollTo(l, 0);
            }
        });

        svHead.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
                svContent.scrollTo(l, 0);
            }
        });


        // Each list mirrors the other's vertical scroll; MyRecycleScrollListener explains why this
        // does not loop.
        headRecyclerView.setOnScrollListener(new MyRecycleScrollListener(contentRecyclerView));
        contentRecyclerView.setOnScrollListener(new MyRecycleScrollListener(headRecyclerView));

        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads instead of reversing the shown list, so the displayed rows return to the
                // loaded order, replacing any column sort.
                isDescNo = !isDescNo;
                requestExamDetail();
            }
        });

    }

    protected void initIntent() {
        if (getIntent() != null) {

            // A missing extra gives 0 for an id and null for a name.
            classId = getIntent().getIntExtra("CLASS_ID", 0);
            lessonId = getIntent().getIntExtra("LESSON_ID", 0);
            examId = getIntent().getIntExtra("EXAM_ID", 0);

            examName = getIntent().getStringExtra("EXAM_NAME");
            className = getIntent().getStringExtra("CLASS_NAME");
            lessonName = getIntent().getStringExtra("LESSON_NAME");
        }
    }

    protected void requestExamDetail() {
        // The order code is 1 only when the action text equals ORDER_SCORE; any other text,
        // including the class and lesson title set in onCreate, gives 0.
        int order = 0;
        if (orderTv.getText().equals(ORDER_NUMBER)) {
            order = 0;
        } else if (orderTv.getText().equals(ORDER_SCORE)) {
            order = 1;
        }
        showProgress();

        LogicService.examManager().requestExamSingleLessonDetail(classId, lessonId, examId, order, new IExamManager.ExamSingleLessonDetailCallback() {
            @Override
            public void onSuccess(List<ScoreWithRank> scoreWithRankList) {
                hideProgress();
                // Reverses the received list itself, which then becomes resultScores, so later
                // column sorts start from the reversed order.
                if (isDescNo) {
                    Collections.reverse(scoreWithRankList);
                }
                nameAdapter.setIsDescNo(isDescNo);
                resultScores = scoreWithRankList;
                adapter.setData(scoreWithRankList);
                adapter.notifyDataSetChanged();
                // The names adapter gets its own copy, so when sort clears and refills it,
                // resultScores is left untouched.
                nameAdapter.setNewData(new ArrayList<>(scoreWithRankList));
                nameAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    private float getValueBySortType(ScoreWithRank scoreWithRank) {
        // Returns 0 for every row when curSortId matches no case, which makes all rows compare
        // equal.
        float value = 0;
        switch (curSortId) {
            case SORT_SCORE:
                value = scoreWithRank.getScore();
                break;
            case SORT_CLASS_RANKING:
                value = scoreWithRank.getRanking();
                break;
            case SORT_CLASS_RANKING_ADVANCE:
                value = scoreWithRank.getClassRankAdvance();
                break;
            case SORT_GRADE_RANKING:
                value = scoreWithRank.getGradeRanking();
                break;
            case SORT_GRADE_RANKING_ADVANCE:
                value = scoreWithRank.getGradeRankAdvance();
                break;
        }
        return value;
    }

    private void sort(int sorId) {
        // clicking the same column again toggles the direction
        if (curSortId == sorId) {
            isDesc = !isDesc;
        } else {
            isDesc = false;
            curSortId = sorId;
        }

        // The column and direction are still updated when nothing is loaded, so the header icons
        // change even with no rows.
        if (resultScores.size() == 0) {
            return;
        }

        orderScores.clear();
        orderScores.addAll(resultScores);


        Collections.sort(orderScores, new Comparator<ScoreWithRank>() {
            @Override
            public int compare(ScoreWithRank lhs, ScoreWithRank rhs) {
                int anInt = -1;
                float lhsValue = getValueBySortType(lhs);
                float rhsValue = getValueBySortType(rhs);
                // With isDesc false the larger value comes first: scores 90 and 75 compare as -1,
                // which places 90 above 75. With isDesc true the smaller value comes first. Equal
                // values return 0, and Collections.sort is stable, so ties keep load order.
                if (lhsValue != rhsValue) {
                    if (isDesc) {
                        anInt = lhsValue < rhsValue ? -1 : 1;
                    } else {
                        anInt = lhsValue > rhsValue ? -1 : 1;
                    }
                } else {
                    anInt = 0;
                }
                return anInt;
            }
        });

        adapter.setData(orderScores);
        adapter.notifyDataSetChanged();
        // Refills the names list in place with the same sorted rows, so both columns list students
        // in the same order.
        nameAdapter.getData().clear();
        nameAdapter.getData().addAll(orderScores);
        nameAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ll_score, R.id.ll_class_rank, R.id.ll_class_advance, R.id.ll_grade_rank, R.id.ll_grade_advance})
    void scortClick(ViewGroup group) {
        // Every header group must hold a TextView at child 0 and an ImageView at child 1, because
        // the styling below casts them.
        switch (group.getId()) {
            case R.id.ll_score:
                sort(SORT_SCORE);
                break;
            case R.id.ll_class_rank:
                sort(SORT_CLASS_RANKING);
                break;
            case R.id.ll_class_advance:
                sort(SORT_CLASS_RANKING_ADVANCE);
                break;
            case R.id.ll_grade_rank:
                sort(SORT_GRADE_RANKING);
                break;
            case R.id.ll_grade_advance:
                sort(SORT_GRADE_RANKING_ADVANCE);
                break;

        }
        ((TextView) group.getChildAt(0)).setTextColor(getResources().getColor(R.color._5d97ec));
        // The tapped header has just been highlighted; its arrow points up while isDesc is true
        // and down otherwise.
        if (isDesc) {
            ((ImageView) group.getChildAt(1)).setImageResource(R.mipmap.score_order_up);
        } else {
            ((ImageView) group.getChildAt(1)).setImageResource(R.mipmap.score_order_down);
        }
        // Resets the previously tapped header to the neutral color and icon; a repeat tap on the
        // same header keeps its highlight.
        if (lastView != null && lastView != group) {
            ((TextView) lastView.getChildAt(0)).setTextColor(getResources().getColor(R.color._8d99a8));
            ((ImageView) lastView.getChildAt(1)).setImageResource(R.mipmap.score_order);
        }
        lastView = group;
    }

    // mirrors vertical scrolling onto the target list while the user drags
    class MyRecycleScrollListener extends RecyclerView.OnScrollListener {

        RecyclerView targetRecycleView;

        /**
         * True from the moment the user starts dragging this list until it goes idle. SETTLING
         * leaves it unchanged, so a fling that follows a drag keeps mirroring until IDLE.
         */
        boolean flag = false;

        public MyRecycleScrollListener(RecyclerView targetRecycleView) {
            this.targetRecycleView = targetRecycleView;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    flag = false;
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    flag = true;
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Scrolls made by scrollBy on the other list reach that list's listener with its flag
            // false, since that list is not being dragged, so the two listeners do not feed each
            // other.
            if (flag) {
                targetRecycleView.scrollBy(0, dy);
            }
        }
    }
}
