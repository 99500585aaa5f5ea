/*
 * Shows a teacher's exam score summaries for one chosen year, class and lesson in a
 * swipe-to-refresh list whose header holds the year, class and lesson pickers. The first choices
 * come from the teacher manager's lists, and if those are not loaded yet, an observer fills them
 * in later. The pickers cascade: choosing a year picks its first class, choosing a class
 * re-applies a lesson, and the lesson step calls requestSummaryList. That method loads either an
 * all-lessons summary, when the lesson is "各科", or a single-lesson summary, and each reply
 * replaces the list adapter. A scroll listener fades in a fixed top bar as the list moves, using a
 * scrollY total that every reload resets.
 */
package com.welrora.app.ui.fragments.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.exam.IExamManager;
import com.welrora.app.logic.exam.model.ExamAllLessonsSummary;
import com.welrora.app.logic.exam.model.ExamSingleLessonSummary;
import com.welrora.app.logic.teacher.ITeacherManager;
import com.welrora.app.logic.teacher.model.Lesson;
import com.welrora.app.ui.exam.ExamAllLessonSummaryListAdapter;
import com.welrora.app.ui.exam.ExamSingleLessonSummaryListAdapter;
import com.welrora.app.ui.exam.SearchStudentActivity;
import com.welrora.app.ui.exam.SingleLessonAllExamDetailActivity;
import com.welrora.app.ui.fragments.BaseFragment;
import com.welrora.app.utils.SystemInfoUtils;
import com.welrora.app.utils.ToastUtils;

import java.util.List;

public class TeacherScoreUnityFragment extends BaseFragment {

    /**
     * Overlay bar bound by ButterKnife. It goes transparent on each reload and becomes opaque once
     * the list scrolls, or at once when a result is empty or fails.
     */
    @Bind(R.id.fixedTopBar)
    LinearLayout fixedTopBar;

    @Bind(R.id.fixedTopBarContent)
    RelativeLayout fixedTopBarContent;

    /**
     * Most of these views live in headView rather than the fragment layout, so they scroll with
     * the list as its header.
     */
    private LinearLayout yearLayout, classLayout, llSearch, lessonLayout, llScoreEmpty, llScorePermission;
    private TextView yearTv, classTv, lessonTv;
    private SwipeRefreshLayout refresh;
    private View headView;
    RecyclerView recyclerView;

    /**
     * llBottomHead is hidden on the no-permission path and shown otherwise.
     */
    View rlTitleHead, llBottomHead;

    /**
     * Stays 0 until initParams finds a year, so the year label reads "0" if the lists are still
     * loading when the view is built.
     */
    int chooseYear = 0;

    /**
     * Current class and lesson choices. A lesson of "各科" makes requestSummaryList load the
     * all-lessons summary.
     */
    String chooseClassName = "";
    String chooseLessonName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_score_new, container, false);
        ButterKnife.bind(this, rootView);

        // Inflated apart from the root layout so that every adapter created later can take it as
        // its header through setHeadView.
        headView = inflater.inflate(R.layout.layout_score_head, container, false);
        // Must run before the labels below are filled, because it sets chooseYear, chooseClassName
        // and chooseLessonName when the teacher lists are already loaded.
        initIntent();
        yearLayout = (LinearLayout) headView.findViewById(R.id.ll_term);
        classLayout = (LinearLayout) headView.findViewById(R.id.ll_class);
        llSearch = (LinearLayout) headView.findViewById(R.id.ll_search);
        lessonLayout = (LinearLayout) headView.findViewById(R.id.ll_subject);
        yearTv = (TextView) headView.findViewById(R.id.tv_term);
        classTv = (TextView) headView.findViewById(R.id.tv_class);
        lessonTv = (TextView) headView.findViewById(R.id.tv_subject);
        llScoreEmpty = (LinearLayout) headView.findViewById(R.id.ll_score_empty);
        rlTitleHead = headView.findViewById(R.id.rlTitleHead);
        llBottomHead = headView.findViewById(R.id.llBottomHead);

        yearTv.setText(String.valueOf(chooseYear));
        classTv.setText(chooseClassName);
        lessonTv.setText(chooseLessonName);

        refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.exam_summary_list);
        llScorePermission = (LinearLayout) rootView.findViewById(R.id.ll_score_permission);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Teacher type 2 takes the no-permission path, which sets up no picker listeners, no
        // refresh listener and no request.
        if (LogicService.accountManager().currentTeacherType() == 2) {
            // 没有权限
            showNoPermission();
        } else {
            initMenuClick();

            // First load. requestSummaryList also turns on the refresh spinner and hides the fixed
            // bar.
            requestSummaryList();

            refresh.setColorSchemeResources(R.color.C1);
            refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    requestSummaryList();
                }
            });

            // Shows the picker row and hides the permission notice, the reverse of
            // showNoPermission.
            llScorePermission.setVisibility(View.GONE);
            llBottomHead.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Hides the picker row and the fixed bar and shows the permission notice. An empty
     * single-lesson adapter is set only to carry headView as the list header.
     */
    private void showNoPermission() {
        llScorePermission.setVisibility(View.VISIBLE);
        llBottomHead.setVisibility(View.GONE);
        fixedTopBar.setVisibility(View.GONE);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent_color));

        ExamSingleLessonSummaryListAdapter adapter = new ExamSingleLessonSummaryListAdapter();
        adapter.setHeadView(headView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs before the header labels are filled. If the teacher's year or class list is not loaded
     * yet, this registers an observer that re-runs initParams when the lists arrive. The observer
     * then updates the labels and reloads the list when the view exists.
     */
    protected void initIntent() {
        // initParams returns false when the year list, or the first year's class list, is missing
        // or empty.
        boolean isEnough = initParams();
        if (!isEnough) {
            LogicService.teacherManager().addLessonAndExamListObserver(new ITeacherManager.ILessonAndExamListObserver() {
                @Override
                public void onLessonAndExamListUpdate() {
                    // The observer may fire after the fragment is detached or before its view
                    // exists, so both cases are checked before labels are touched. The type check
                    // keeps the no-permission state from being replaced by a list.
                    if (initParams() && isAdded() && getView() != null) {
                        yearTv.setText(String.valueOf(chooseYear));
                        classTv.setText(chooseClassName);
                        lessonTv.setText(chooseLessonName);
                        if (LogicService.accountManager().currentTeacherType() != 2) {
                            requestSummaryList();
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks the first year and that year's first class, then resets the lesson to "各科". A failure
     * can leave chooseYear already updated: a year list whose first entry is Y, with no classes
     * for Y, sets chooseYear to Y, returns false and keeps the old class name.
     */
    private boolean initParams() {
        // 初始事  获取老师所教班级科目相关信息

        List<Integer> yearList = LogicService.teacherManager().loadTeachYearList();
        if (yearList != null && yearList.size() != 0) {
            chooseYear = yearList.get(0);
        } else {
            return false;
        }

        List<String> classList = LogicService.teacherManager().loadTeachClassNameList(chooseYear);
        if (classList != null && classList.size() != 0) {
            chooseClassName = classList.get(0);
        }else {
            return false;
        }

        // The starting lesson is always the all-lessons entry, so the first load goes through
        // requestExamAllLessonSummaryList.
        chooseLessonName = "各科";

        return true;
    }

    protected void initMenuClick() {
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchStudentActivity.class));
            }
        });

        // 年 切换
        yearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The year list is read on every click, so years loaded later appear without
                // rebuilding the listener.
                PopupMenu popup = new PopupMenu(getActivity(), yearLayout);

                List<Integer> termList = LogicService.teacherManager().loadTeachYearList();

                for (int i : termList) {
                    // Each year becomes a menu title, and the one equal to chooseYear is drawn
                    // highlighted.
                    addPopuoMenu(popup, String.valueOf(i), String.valueOf(chooseYear));
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String termName = item.getTitle().toString();
                        // Titles were built from int years, so parsing them back is exact.
                        // toString drops the highlight span first.
                        int chooseTerm = Integer.valueOf(termName);

                        onChooseYear(chooseTerm);
                        return true;
                    }
                });

                popup.show();
            }
        });

        // 班级切换
        classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(getActivity(), classLayout);

                // Classes are listed for the year chosen at click time, so a year change shows up
                // the next time this menu opens.
                List<String> classList = LogicService.teacherManager().loadTeachClassNameList(chooseYear);

                for (String info : classList) {
                    addPopuoMenu(popup, info, chooseClassName);
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // This local shadows the field. onChooseClass is what stores the value.
                        String chooseClassName = item.getTitle().toString();
                        onChooseClass(chooseClassName);
                        return true;
                    }
                });

                popup.show();
            }
        });

        // 科目切换
        lessonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(getActivity(), lessonLayout);
                // Lessons depend on both the current year and the current class.
                List<Lesson> lessonList = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
                for (Lesson info : lessonList) {
                    addPopuoMenu(popup, info.getLessonName(), chooseLessonName);
                }
                // The all-lessons entry is always appended last, after the real lessons.
                addPopuoMenu(popup, "各科", chooseLessonName);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        String chooseLessonName = item.getTitle().toString();
                        onChooseLesson(chooseLessonName);
                        return true;
                    }
                });

                popup.show();
            }
        });
    }

    /**
     * Adds one item and colors its whole title when it equals the current choice, so the menu
     * marks the selection.
     */
    private void addPopuoMenu(PopupMenu popup, String info, String chooseName) {
        if (info.equals(chooseName)) {
            SpannableString itemNameSpannable = new SpannableString(info);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#529def"));
            itemNameSpannable.setSpan(redSpan, 0, itemNameSpannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            popup.getMenu().add(itemNameSpannable);
        } else {
            popup.getMenu().add(info);
        }
    }
    /**
     * Stores the year, then chains into onChooseClass with the year's first class, which in turn
     * reloads the list. If the year has no classes, class and lesson keep their values and no
     * reload happens.
     */
    protected void onChooseYear(int year) {
        chooseYear = year;

        // A year of 0 is shown as a blank label here.
        yearTv.setText(chooseYear == 0 ? "" : String.valueOf(chooseYear));

        List<String> classList = LogicService.teacherManager().loadTeachClassNameList(chooseYear);
        if (classList.size() > 0) {
            onChooseClass(classList.get(0));
        }
    }

    /**
     * Stores the class, then re-applies a lesson, which reloads the list. A class with no lessons
     * only updates its label and makes no request.
     */
    protected void onChooseClass(String className) {
        chooseClassName = className;

        classTv.setText(chooseClassName);

        List<Lesson> lessonList = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
        if (lessonList.size() > 0) {
            // The previous lesson name is kept when it is set. Switching classes with lesson X
            // chosen reloads X for the new class, and requestExamSingleLessonSummaryList shows the
            // empty state if that class has no X. Only an empty name falls back to the class's
            // first lesson.
            if (TextUtils.isEmpty(chooseLessonName)) {
                Lesson lesson = lessonList.get(0);
                chooseLessonName = lesson.getLessonName();
            }
            onChooseLesson(chooseLessonName);
        }
    }

    /**
     * Last link of the picker cascade. Every year, class or lesson change that reaches this point
     * triggers one reload.
     */
    protected void onChooseLesson(String lessonName) {
        chooseLessonName = lessonName;

        lessonTv.setText(chooseLessonName);

        requestSummaryList();
    }

    /**
     * Resets the list position and scrollY together so the fade in onScrolled starts from zero,
     * and hides both bar layers until a reply arrives.
     */
    protected void requestSummaryList() {
        recyclerView.scrollToPosition(0);
        scrollY = 0;
        fixedTopBarContent.setAlpha(0);
        fixedTopBar.setAlpha(0);

        // Each branch turns this off again: at once when nothing can be requested, otherwise in
        // the callbacks.
        refresh.setRefreshing(true);

        // The sentinel is compared with equals, and any other value is treated as a single lesson
        // name.
        if (chooseLessonName.equals("各科")) {
            requestExamAllLessonSummaryList();
        } else {
            requestExamSingleLessonSummaryList();
        }
    }

    protected void requestExamSingleLessonSummaryList() {

        // Looks the lesson up by year, class and name. Null means the chosen class has no lesson
        // by that name.
        final Lesson lesson = LogicService.teacherManager().loadLesson(chooseYear, chooseClassName, chooseLessonName);
        if (lesson == null) {
            // An empty adapter still carries the header, so the pickers stay reachable.
            ExamSingleLessonSummaryListAdapter mExamsummaryListAdapter = new ExamSingleLessonSummaryListAdapter();
            mExamsummaryListAdapter.setHeadView(headView);
            recyclerView.setAdapter(mExamsummaryListAdapter);

            refresh.setRefreshing(false);

            recyclerView.setBackgroundColor(getResources().getColor(R.color.white_color));
            llScoreEmpty.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.VISIBLE);
        } else {
            LogicService.examManager().requestExamSingleLessonSummaryList(lesson.getClassId(), lesson.getLessonId(), new IExamManager.ExamSingleLessonSummaryListCallback() {
                @Override
                public void onSuccess(List<ExamSingleLessonSummary> summaryList) {
                    // The reply may arrive after the fragment is detached, so the adapter and
                    // views are only updated while it is attached.
                    if (isAdded()) {
                        refresh.setRefreshing(false);

                        // A new adapter for each reply replaces the old one along with its data.
                        ExamSingleLessonSummaryListAdapter mExamsummaryListAdapter = new ExamSingleLessonSummaryListAdapter();
                        mExamsummaryListAdapter.setData(summaryList);
                        mExamsummaryListAdapter.setClassName(chooseClassName);
                        mExamsummaryListAdapter.setLessonName(chooseLessonName);
                        mExamsummaryListAdapter.setHeadView(headView);
                        recyclerView.setAdapter(mExamsummaryListAdapter);

                        // On an empty result the fixed bar is made fully visible at once, because
                        // the list will not scroll to fade it in.
                        if (summaryList == null || summaryList.size() == 0) {
                            llScoreEmpty.setVisibility(View.VISIBLE);
                            refresh.setVisibility(View.VISIBLE);
                            fixedTopBarContent.setAlpha(1);
                            fixedTopBar.setAlpha(1);

                            recyclerView.setBackgroundColor(getResources().getColor(R.color.white_color));
                        } else {
                            llScoreEmpty.setVisibility(View.GONE);
                            refresh.setVisibility(View.VISIBLE);

                            // Clearing first keeps onScrollListener from being added twice across
                            // reloads, which would add each dy to scrollY twice.
                            recyclerView.clearOnScrollListeners();
                            recyclerView.addOnScrollListener(onScrollListener);

                            recyclerView.setBackgroundColor(getResources().getColor(R.color._f1f4f6));
                        }

                        mExamsummaryListAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    // Shows the error text and the empty state. The adapter from the previous load
                    // is left in place.
                    ToastUtils.showToast(errMsg);
                    llScoreEmpty.setVisibility(View.VISIBLE);
                    refresh.setVisibility(View.VISIBLE);
                    fixedTopBarContent.setAlpha(1);
                    fixedTopBar.setAlpha(1);
                    refresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * All-lessons mode needs only a class id, taken from the first lesson of the chosen year and
     * class. With no lessons it shows the same empty state as the single-lesson path and makes no
     * request.
     */
    protected void requestExamAllLessonSummaryList() {
        List<Lesson> lessons = LogicService.teacherManager().loadTeachLessonList(chooseYear, chooseClassName);
        if (lessons == null || lessons.size() == 0) {
            ExamSingleLessonSummaryListAdapter mExamsummaryListAdapter = new ExamSingleLessonSummaryListAdapter();
            mExamsummaryListAdapter.setHeadView(headView);
            recyclerView.setAdapter(mExamsummaryListAdapter);

            refresh.setRefreshing(false);

            recyclerView.setBackgroundColor(getResources().getColor(R.color.white_color));
            llScoreEmpty.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.VISIBLE);

            return;
        }

        Lesson lesson = lessons.get(0);

        LogicService.examManager().requestExamAllLessonSummaryList(lesson.getClassId(), new IExamManager.ExamAllLessonSummaryListCallback() {
            @Override
            public void onSuccess(List<ExamAllLessonsSummary> summaryList) {
                // Same attached check as the single-lesson reply.
                if (isAdded()) {
                    refresh.setRefreshing(false);

                    // The all-lessons adapter gets no lesson name because it covers every lesson
                    // of the class.
                    ExamAllLessonSummaryListAdapter mExamsummaryListAdapter2 = new ExamAllLessonSummaryListAdapter();
                    mExamsummaryListAdapter2.setHeadView(headView);
                    mExamsummaryListAdapter2.setData(summaryList);
                    mExamsummaryListAdapter2.setClassName(chooseClassName);
                    recyclerView.setAdapter(mExamsummaryListAdapter2);

                    if (summaryList == null || summaryList.size() == 0) {
                        llScoreEmpty.setVisibility(View.VISIBLE);
                        refresh.setVisibility(View.VISIBLE);
                        fixedTopBarContent.setAlpha(1);
                        fixedTopBar.setAlpha(1);

                        recyclerView.setBackgroundColor(getResources().getColor(R.color.white_color));
                    } else {
                        llScoreEmpty.setVisibility(View.GONE);
                        refresh.setVisibility(View.VISIBLE);

                        recyclerView.clearOnScrollListeners();
                        recyclerView.setBackgroundColor(getResources().getColor(R.color._f1f4f6));
                        recyclerView.addOnScrollListener(onScrollListener);
                    }

                    mExamsummaryListAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
                llScoreEmpty.setVisibility(View.VISIBLE);
                refresh.setVisibility(View.VISIBLE);
                fixedTopBarContent.setAlpha(1);
                fixedTopBar.setAlpha(1);
                refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Sum of the vertical scroll deltas since the last requestSummaryList, read by onScrolled as
     * the list's offset in pixels.
     */
    int scrollY = 0;

    /**
     * Drives the fixed bar from scrollY. It is only attached when a reply has rows.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // dy is positive when scrolling down and negative when scrolling up, so scrollY falls
            // back toward 0 on the way up.
            scrollY += dy;

            if (scrollY >= SystemInfoUtils.dip2px(mContext, 0)) {
                // The outer bar is fully shown for any scroll past 0 and hidden at exactly 0.
                fixedTopBar.setAlpha(scrollY <= 0 ? 0 : 1);
                if (scrollY <= SystemInfoUtils.dip2px(mContext, 50)) {
                    // The content fades in linearly over 50 dp. With a threshold of 0 px and 50 dp
                    // equal to 100 px, a scrollY of 40 gives an alpha of 40 / 100 = 0.4, and past
                    // 100 px the alpha stays at 1.
                    fixedTopBarContent.setAlpha((float) (scrollY - SystemInfoUtils.dip2px(mContext, 0))  / SystemInfoUtils.dip2px(mContext, 50));
                } else {
                    fixedTopBarContent.setAlpha(1);
                }
            }
        }

    };

    /**
     * Starts the detail screen for the current selection. The lesson passed is "各科" when all
     * lessons are chosen.
     */
    protected void goClassLessonAllExams() {
        Intent intent = new Intent(getActivity(), SingleLessonAllExamDetailActivity.class);
        intent.putExtra("TEACH_YEAR", chooseYear);
        intent.putExtra("CLASS_NAME", chooseClassName);
        intent.putExtra("LESSON_NAME", chooseLessonName);
        startActivity(intent);
    }
}
