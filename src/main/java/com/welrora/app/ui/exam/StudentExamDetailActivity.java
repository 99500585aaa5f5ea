/*
 * Shows one student's exam results for a chosen year, either for one lesson (one row per exam with
 * score, class and grade rank and rank change) or for all lessons at once (a table whose first row
 * from the server is the column header). On create it loads the student's lesson list, then picks
 * the first year and that year's first lesson, which starts the score request. The year and lesson
 * popups re-enter the same chain through onChooseYear and onChooseLesson. A fixed name column and
 * a scrollable table are kept aligned by mirrored scrolling, and tapping a header cell sorts the
 * rows in place.
 */
package com.welrora.app.ui.exam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataCallback;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.logic.student.AllReportInfo;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.logic.student.Scores;
import com.welrora.app.logic.student.ScoresCount;
import com.welrora.app.logic.student.StudentLesson;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.components.MyHorizontalScrollView;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述：学生考试分析
 */
@SuppressWarnings("unchecked")
public class StudentExamDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the launching Intent's "STUDENT_ID" extra, 0 when absent, and passed unchanged to
     * every request.
     */
    int studentId;
    String studentName;
    /**
     * 0 means no year is chosen yet and shows as an empty label; it is set only through
     * onChooseYear.
     */
    int chooseYear = 0;
    String chooseLessonName = "";
    /**
     * Lesson id 0 selects the all-lessons table in requestScores.
     */
    int chooseLessonId = 0;

    @Bind(R.id.empty_layout)
    LinearLayout emptyLlay;
    /**
     * Title of the extra lesson-popup entry that carries no lesson id, so choosing it maps to
     * lesson id 0.
     */
    protected static final String ALL_LESSON = "各科";

    private TextView yearTv;
    private TextView lessonTv;
    private LinearLayout llTitleParent;

    /**
     * rvName is the fixed left column of row labels and rvContent the scrollable table; in both
     * modes their two adapters are given the same list, so row N lines up in each.
     */
    RecyclerView rvName;
    RecyclerView rvContent;
    StudentExamSingleLessonAdapter contentAdapter;
    StudentExamNameAdapter nameAdapter;
    StudentExamAllLessonAdapter allContentAdapter;
    StudentExamNameAllAdapter allNameAdapter;

    MyHorizontalScrollView svContent;
    MyHorizontalScrollView svHead;
    /**
     * Header cell clicked last in single-lesson mode, kept so a click on another cell can reset
     * its colour and arrow.
     */
    ViewGroup lastView;
    private LinearLayout yearLayout;
    private LinearLayout lessonLayout;

    /**
     * 总分
     */
    public static final int SORT_SCORE = 0;
    /**
     * 班排
     */

    public static final int SORT_CLASS_RANKING = 1;
    /**
     * 班上升
     */

    public static final int SORT_CLASS_RANKING_ADVANCE = 2;
    /**
     * 级排
     */

    public static final int SORT_GRADE_RANKING = 3;
    /**
     * 级上升
     */

    public static final int SORT_GRADE_RANKING_ADVANCE = 4;
    /**
     * -1 means no column is chosen. curSortId holds a SORT_* value in single-lesson mode; curIndex
     * holds a cell position of the header row in all-lessons mode. Both are reset on each new
     * score request, so fresh data starts unsorted.
     */
    private int curSortId = -1;
    private int curIndex = -1;
    /**
     * Shared by both modes. When false the comparators put larger values first; a repeat click on
     * the same column flips it, a click on another column sets it back to false.
     */
    private boolean isDesc = false;

    /**
     * The same list instance is handed to both single-lesson adapters, so sorting it in place
     * reorders both columns together.
     */
    List<ExamScoreDetail> studenScoreList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the title below, which reads studentName.
        initIntent();
        setContentView(R.layout.activity_student_exam_detail);
        ButterKnife.bind(this);
        TextView tvNavTitle = (TextView) findViewById(R.id.tv_nav_title);
        if (!TextUtils.isEmpty(studentName)) {
            tvNavTitle.setText(this.studentName);
        }
        this.svContent = (MyHorizontalScrollView) this.findViewById(R.id.sv_content);
        this.svHead = (MyHorizontalScrollView) this.findViewById(R.id.sv_head);

        yearLayout = (LinearLayout) findViewById(R.id.ll_term);
        llTitleParent = (LinearLayout) findViewById(R.id.ll_title_parent);
        lessonLayout = (LinearLayout) findViewById(R.id.ll_subject);
        yearTv = (TextView) findViewById(R.id.tv_term);
        lessonTv = (TextView) findViewById(R.id.tv_subject);

        yearTv.setText(chooseYear != 0 ? String.valueOf(chooseYear) : "");
        lessonTv.setText(this.chooseLessonName);

        initMenuClick();
        this.rvContent = (RecyclerView) findViewById(R.id.exam_summary_list);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        this.rvName = (RecyclerView) findViewById(R.id.recycle_view_head);
        rvName.setLayoutManager(new LinearLayoutManager(this));

        // Table and empty view stay hidden until a score request answers; if the student has no
        // years, neither is ever shown.
        rvContent.setVisibility(View.GONE);
        emptyLlay.setVisibility(View.GONE);

        contentAdapter = new StudentExamSingleLessonAdapter();
        rvContent.setAdapter(contentAdapter);
        nameAdapter = new StudentExamNameAdapter(new ArrayList<>());
        rvName.setAdapter(nameAdapter);

        // Mirrors the horizontal offset between table body and header row so column titles stay
        // above their cells; y is forced to 0 because only the horizontal position is shared.
        this.svContent.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                svHead.scrollTo(x, 0);
            }

        });
        this.svHead.setScrollViewListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
                svContent.scrollTo(x, 0);
            }

        });

        // Each vertical list forwards its scroll deltas to the other, keeping row labels beside
        // their cells.
        rvContent.setOnScrollListener(new MyRecycleScrollListener(rvName));
        rvName.setOnScrollListener(new MyRecycleScrollListener(rvContent));

        // Starts the chain: lesson list, then first year, then first lesson, then scores.
        requestLessonData();
    }

    protected void initIntent() {
        if (getIntent() != null) {
            studentId = getIntent().getIntExtra("STUDENT_ID", 0);
            studentName = getIntent().getStringExtra("STUDENT_NAME");
        }
    }

    protected void requestLessonData() {
        showProgress();
        LogicService.studentManager().requestStudentLessonList(studentId, new RequestDataCallback() {
            @Override
            public void onSuccess() {
                hideProgress();
                // Years come from data cached by the request that just succeeded; with an empty
                // list no scores are requested.
                List<Integer> years = LogicService.studentManager().loadStudentLessonYears(studentId);
                if (years.size() > 0) {
                    onChooseYear(years.get(0));
                }
            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void requestScores() {
        if (chooseLessonId == 0) {
            requestAllLessonScores();
        } else {
            requestSingleLessonScores();
        }
    }

    protected void requestAllLessonScores() {
        // Clears the chosen column so the new table's header shows no sort arrow.
        curSortId = -1;
        curIndex = -1;
        LogicService.studentManager().requestStudentAllLessonDetail2(studentId, chooseYear, new IStudentManager.StudentAllLessonDetailCallback() {
            @Override
            public void onSuccess(AllReportInfo allReport) {
                // This list is used as received and is later mutated by setAllAdapter and sortAll,
                // which remove, sort and re-insert its header row.
                final List<ScoresCount> socoreCount = allReport.getSocoreCount();
                setAllAdapter(socoreCount);
                rvContent.setVisibility(View.VISIBLE);
                emptyLlay.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * Builds the header cells from row 0 and binds the remaining rows. Row 0 is removed here, so a
     * caller passing the list again must put it back at index 0 first, as the click handler does.
     * The cell whose text is "考试" gets no header view, but its position still counts, so i stays
     * equal to the cell index that sortAll and cellValue read.
     */
    private void setAllAdapter(final List<ScoresCount> socoreCount) {
        final ScoresCount head = socoreCount.remove(0);
        llTitleParent.removeAllViews();
        ImageView ivUpdown;
        TextView textView;
        for (int i = 0; i < head.getScoreList().size(); i++) {
            final Scores scores = (Scores) head.getScoreList().get(i);
            if ("考试".equals(scores.getText())) {
                continue;
            }
            final View view = LayoutInflater.from(this).inflate(R.layout.layout_head_score_item, llTitleParent, false);
            textView = (TextView) view.findViewById(R.id.text);
            ivUpdown = (ImageView) view.findViewById(R.id.iv_updown);
            // Only the sorted column is highlighted; isDesc true shows the up arrow, false the
            // down arrow.
            if (curIndex == i) {
                if (isDesc) {
                    ivUpdown.setImageResource(R.mipmap.score_order_up);

                } else {
                    ivUpdown.setImageResource(R.mipmap.score_order_down);
                }
                textView.setTextColor(getResources().getColor(R.color._5d97ec));
            } else {
                ivUpdown.setImageResource(R.mipmap.score_order);
                textView.setTextColor(getResources().getColor(R.color._8d99a8));
            }
            textView.setText(scores.getText());
            llTitleParent.addView(view);
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sorts the data rows while the header is still out of the list, then
                    // re-inserts it so the next setAllAdapter call strips it again and redraws the
                    // header with the new arrow.
                    sortAll(socoreCount, index);
                    socoreCount.add(0, head);
                    setAllAdapter(socoreCount);
                }
            });
        }
        // New adapters are built on each rebuild, so the sorted order shows without separate
        // notify calls.
        allContentAdapter = new StudentExamAllLessonAdapter(socoreCount);
        allNameAdapter = new StudentExamNameAllAdapter(socoreCount);
        rvContent.setAdapter(allContentAdapter);
        rvName.setAdapter(allNameAdapter);
    }

    private void sortAll(List<ScoresCount> scores, int index) {
        // A second click on the same column flips direction; a new column starts with isDesc
        // false.
        if (curIndex == index) {
            isDesc = !isDesc;
        } else {
            isDesc = false;
        }
        curIndex = index;
        Collections.sort(scores, new Comparator<ScoresCount>() {
            @Override
            public int compare(ScoresCount lhs, ScoresCount rhs) {
                float value1 = cellValue(lhs);
                float value2 = cellValue(rhs);
                int result = 0;
                // Equal values compare as 0. Example: cells 80, 95 and -1 with isDesc false sort
                // to 95, 80, -1; after a second click, -1, 80, 95.
                if (value1 != value2) {
                    if (isDesc) {
                        result = value1 < value2 ? -1 : 1;
                    } else {
                        result = value1 > value2 ? -1 : 1;
                    }
                }
                return result;
            }
        });
    }

    /**
     * The number in the sorted column of a row; a cell that holds no number ("缺考", a lesson not
     * in that exam) counts as -1, a missing score.
     */
    private float cellValue(ScoresCount row) {
        try {
            return Float.parseFloat(((Scores) row.getScoreList().get(curIndex)).getText());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    protected void requestSingleLessonScores() {
        curSortId = -1;
        curIndex = -1;
        showProgress();
        LogicService.studentManager().requestStudentSingleLessonDetail(studentId, chooseYear, chooseLessonId, new IStudentManager.StudentSingleLessonDetailCallback() {
            @Override
            public void onSuccess(List<ExamScoreDetail> studentExamScoreList) {
                hideProgress();
                // Copies into the field list instead of keeping the callback's list, so both
                // adapters and sort() keep sharing one instance.
                studenScoreList.clear();
                studenScoreList.addAll(studentExamScoreList);
                contentAdapter.setData(studenScoreList);
                contentAdapter.notifyDataSetChanged();
                nameAdapter.setNewData(studenScoreList);
                nameAdapter.notifyDataSetChanged();
                if (studenScoreList.isEmpty()) {
                    rvContent.setVisibility(View.GONE);
                    emptyLlay.setVisibility(View.VISIBLE);
                } else {
                    rvContent.setVisibility(View.VISIBLE);
                    emptyLlay.setVisibility(View.GONE);
                }
                // A fresh single-lesson header replaces whatever header was shown, including the
                // all-lessons cells, and its five sort cells are wired to onClick.
                View headView = LayoutInflater.from(StudentExamDetailActivity.this).inflate(R.layout.layout_title_score, llTitleParent, false);
                llTitleParent.removeAllViews();
                llTitleParent.addView(headView);
                initHeadSort(headView);
                // Re-attached because all-lessons mode may have swapped in its own adapters.
                rvContent.setAdapter(contentAdapter);
                rvName.setAdapter(nameAdapter);

            }

            @Override
            public void onFailure(String errMsg) {
                hideProgress();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    protected void initMenuClick() {
        yearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on every tap from the cached years of the last lesson-list request.
                PopupMenu popupMenu = new PopupMenu(StudentExamDetailActivity.this, yearLayout);
                List<Integer> years = LogicService.studentManager().loadStudentLessonYears(studentId);
                for (final int year : years) {
                    popupMenu.getMenu().add(String.valueOf(year));
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        String yearStr = menuItem.getTitle().toString();
                        // Titles were made with String.valueOf(year), so parsing them yields the
                        // same year.
                        int chooseYear = Integer.valueOf(yearStr);
                        onChooseYear(chooseYear);
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        lessonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(StudentExamDetailActivity.this, lessonLayout);
                // Lessons of the currently chosen year; each item carries its lesson id in an
                // Intent extra.
                List<StudentLesson> lessons = LogicService.studentManager().loadStudentLessonList(studentId, chooseYear);
                for (StudentLesson lesson : lessons) {
                    MenuItem item = popupMenu.getMenu().add(lesson.getLessonName());
                    Intent intent = new Intent();
                    intent.putExtra("LESSON_ID", lesson.getLessonId());
                    item.setIntent(intent);
                }
                popupMenu.getMenu().add(ALL_LESSON);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        String chooseLessonName = menuItem.getTitle().toString();
                        // Among the items built here, only the ALL_LESSON entry has no Intent, so
                        // it maps to lesson id 0.
                        if (menuItem.getIntent() != null) {
                            onChooseLesson(menuItem.getIntent().getIntExtra("LESSON_ID", 0), chooseLessonName);
                        } else {
                            onChooseLesson(0, chooseLessonName);
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    protected void onChooseYear(int year) {
        chooseYear = year;
        yearTv.setText(chooseYear != 0 ? String.valueOf(chooseYear) : "");
        // If the year has no lessons, the previous lesson label and the shown scores are left as
        // they were.
        List<StudentLesson> lessons = LogicService.studentManager().loadStudentLessonList(studentId, chooseYear);
        if (lessons.size() > 0) {
            //默认展示第一个学科
            onChooseLesson(lessons.get(0).getLessonId(), lessons.get(0).getLessonName());
        }
    }

    protected void onChooseLesson(int lessonId, String lessonName) {
        chooseLessonId = lessonId;
        chooseLessonName = lessonName;
        lessonTv.setText(this.chooseLessonName);
        // Every lesson choice sends a new request, even when the same lesson is picked again.
        requestScores();
    }

    private void sort(final int sorId) {
        // The toggle is updated before the empty check, so a click on an empty list still changes
        // the arrow drawn by onClick.
        if (curSortId == sorId) {
            isDesc = !isDesc;
        } else {
            isDesc = false;
            curSortId = sorId;
        }
        if (studenScoreList == null || studenScoreList.size() == 0) {
            return;
        } else {
            Collections.sort(studenScoreList, new Comparator<ExamScoreDetail>() {
                @Override
                public int compare(ExamScoreDetail lhs, ExamScoreDetail rhs) {
                    float value1 = getValueBySortType(lhs);
                    float value2 = getValueBySortType(rhs);
                    // Equal values return 0; otherwise with isDesc false the larger value comes
                    // first. Example: class rankings 3, 1, 2 become 3, 2, 1 on the first click and
                    // 1, 2, 3 on the next.
                    int result = -1;
                    if (value1 != value2) {
                        if (isDesc) {
                            result = value1 < value2 ? -1 : 1;
                        } else {
                            result = value1 > value2 ? -1 : 1;
                        }
                    } else {
                        result = 0;
                    }
                    return result;
                }
            });

            // Both adapters hold studenScoreList, so the notify calls redraw both columns in the
            // new order.
            contentAdapter.setData(studenScoreList);
            contentAdapter.notifyDataSetChanged();
            nameAdapter.setNewData(studenScoreList);
            nameAdapter.notifyDataSetChanged();
        }
    }

    private float getValueBySortType(ExamScoreDetail scoreWithRank) {
        // Stays 0 for an id with no case; sort sets curSortId before sorting.
        float score = 0;
        switch (curSortId) {
            case SORT_SCORE:
                score = scoreWithRank.getScore();
                break;
            case SORT_CLASS_RANKING:
                score = scoreWithRank.getClassRanking();
                break;
            case SORT_CLASS_RANKING_ADVANCE:
                // Current minus previous rank: 5th now after 8th before gives -3, so with larger
                // values first the exams where the rank dropped most come top.
                score = scoreWithRank.getClassRanking() - scoreWithRank.getPrevClassRanking();
                break;
            case SORT_GRADE_RANKING:
                score = scoreWithRank.getGradeRanking();
                break;
            case SORT_GRADE_RANKING_ADVANCE:
                score = scoreWithRank.getGradeRanking() - scoreWithRank.getPrevGradeRanking();

                break;
        }
        return score;
    }

    /**
     * Each of the five cells in layout_title_score is handled by this activity's onClick.
     */
    private void initHeadSort(View view) {
        LinearLayout llScore = (LinearLayout) view.findViewById(R.id.ll_score);
        LinearLayout llClassRank = (LinearLayout) view.findViewById(R.id.ll_class_rank);
        LinearLayout llClassAdvance = (LinearLayout) view.findViewById(R.id.ll_class_advance);
        LinearLayout llGradeRank = (LinearLayout) view.findViewById(R.id.ll_grade_rank);
        LinearLayout llGradeAdvance = (LinearLayout) view.findViewById(R.id.ll_grade_advance);
        llScore.setOnClickListener(this);
        llClassRank.setOnClickListener(this);
        llClassAdvance.setOnClickListener(this);
        llGradeRank.setOnClickListener(this);
        llGradeAdvance.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each header cell is taken to be a ViewGroup whose child 0 is the title TextView and
        // child 1 the arrow ImageView.
        ViewGroup viewGroup = (ViewGroup) view;
        switch (viewGroup.getId()) {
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
        ((TextView) viewGroup.getChildAt(0)).setTextColor(getResources().getColor(R.color._5d97ec));
        // sort has already updated isDesc, so the arrow shows the new direction.
        if (isDesc) {
            ((ImageView) viewGroup.getChildAt(1)).setImageResource(R.mipmap.score_order_up);
        } else {
            ((ImageView) viewGroup.getChildAt(1)).setImageResource(R.mipmap.score_order_down);
        }
        // Resets the previously active cell unless the same cell was clicked again.
        if (lastView != null) {
            if (lastView != viewGroup) {
                ((TextView) lastView.getChildAt(0)).setTextColor(getResources().getColor(R.color._8d99a8));
                ((ImageView) lastView.getChildAt(1)).setImageResource(R.mipmap.score_order);
            }
        }
        lastView = viewGroup;
    }

    /**
     * Forwards vertical scrolling from one list to its partner while the user drives this list.
     */
    class MyRecycleScrollListener extends RecyclerView.OnScrollListener {
        RecyclerView targetRecycleView;

        /**
         * True from the start of a drag until the list is idle, so fling deltas after the drag are
         * forwarded too. The partner's flag stays false while it moves by scrollBy, so its deltas
         * are not sent back.
         */
        boolean flag = false;

        public MyRecycleScrollListener(RecyclerView targetRecycleView) {
            this.targetRecycleView = targetRecycleView;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (flag) {
                // Only dy is forwarded; horizontal alignment is left to the scroll views.
                targetRecycleView.scrollBy(0, dy);
            }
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
            }
        }
    }
}
