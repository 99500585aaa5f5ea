/*
 * Shows a teacher's score statistics for one exam, class and subject. On create it fetches the
 * teacher's exam groups and selects the first. It then fetches that exam's classes and subjects in
 * parallel, and whichever response arrives second triggers the first chart request. A slide-in
 * panel lets the user pick exam, class and subject chips, which are rebuilt from the list fields
 * and highlighted against curExam, curClass and curSubject; confirming in the panel reloads the
 * chart. The chart response fills a RecyclerView of per-question blocks and a header histogram of
 * score counts, or shows an empty image.
 */
package com.welrora.app.ui.chart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrora.app.R;
import com.welrora.app.http.HttpDataHelper;
import com.welrora.app.http.Response;
import com.welrora.app.logic.LogicService;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.chart.domain.ChartInfo;
import com.welrora.app.ui.chart.domain.ChartReasult;
import com.welrora.app.ui.chart.domain.ClassModel;
import com.welrora.app.ui.chart.domain.Exam;
import com.welrora.app.ui.chart.domain.Subject;
import com.welrora.app.ui.chart.view.LongChartView;
import com.welrora.app.utils.LocalDisplay;
import com.welrora.app.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 老师端得分统计
 */
public class TeacherChartActivity extends BaseActivity {
    /**
     * These lists back the three selection panels. Each is replaced only when a response holds at
     * least one item, so an empty reply keeps the previous entries.
     */
    private ArrayList<Exam> examList = new ArrayList<>();
    private ArrayList<ClassModel> classList = new ArrayList<>();
    private ArrayList<Subject> subjectList = new ArrayList<>();
    /**
     * Number of exam chips shown while the exam list is collapsed; more exams than this makes the
     * tvMoreExam toggle visible.
     */
    private final int EXAM_CHILE_SIZE = 4;
    /**
     * Stays true until the automatic first chart request has been made. After that, class and
     * subject responses only refresh the chips, and the chart reloads on confirm.
     */
    private boolean isFirst = true;
    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    private TeacherChartAdapter chartAdapter;
    @Bind(R.id.mask)
    View mask;
    @Bind(R.id.flSelectPanel)
    FrameLayout flSelectPanel;
    @Bind(R.id.llExamParent)
    LinearLayout llExamParent;
    @Bind(R.id.llClassParent)
    LinearLayout llClassParent;
    @Bind(R.id.llSubjectParent)
    LinearLayout llSubjectParent;
    @Bind(R.id.tvMoreExam)
    TextView tvMoreExam;
    @Bind(R.id.ivEmpty)
    ImageView ivEmpty;
    /**
     * When true, the exam list shows every exam instead of the first EXAM_CHILE_SIZE;
     * moreExamChange flips it.
     */
    private boolean isShowExamMore = false;
    /**
     * The current selections stay null until the matching list first arrives; requestChartData
     * dereferences all three, so its callers check them first.
     */
    private Exam curExam;
    private ClassModel curClass;
    private Subject curSubject;
    private View headView;
    private TextView tvHeadTitle;
    private LongChartView longChartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_chart);
        ButterKnife.bind(this);
        // The adapter starts empty and gets its rows from setNewData once chart data arrives.
        chartAdapter = new TeacherChartAdapter(new ArrayList<ChartInfo>());
        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The header is inflated without a parent and added before setAdapter, so the title and
        // histogram scroll as the first row of the list.
        headView = LayoutInflater.from(this).inflate(R.layout.layout_teacher_chart_header, null);
        tvHeadTitle = (TextView) headView.findViewById(R.id.tvHeadTitle);
        longChartView = (LongChartView) headView.findViewById(R.id.longChartView);
        chartAdapter.addHeaderView(headView);
        recycleView.setAdapter(chartAdapter);
        chartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The click position is used directly as an index into the adapter's data list.
                startChartDetailActivity(i);
            }
        });
        requestExamGroups();
    }

    private void startChartDetailActivity(int position) {
        Intent intent = new Intent(getApplicationContext(), ChartDetailActivity.class);
        // The selected ChartInfo travels as a Serializable extra under the key chart_info; the
        // cast fails at run time if that type does not implement Serializable.
        intent.putExtra("chart_info", (Serializable) chartAdapter.getData().get(position));
        startActivity(intent);
    }


    /**
     * 获取考试
     */
    private void requestExamGroups() {
        // Only this request and requestChartData show progress; the class and subject requests run
        // without it.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("teacherId", LogicService.accountManager().loadCurrentTeacherId() + "");
        HttpDataHelper.autoRequsetPostList("http://exams.example/api/getExamGroups", params, Exam.class,
                new HttpDataHelper.OnAutoRequestListListener<Exam>() {
                    @Override
                    public void onRequestSuccess(List<Exam> result, Response response) {
                        hideProgress();
                        // An empty list leaves curExam null and skips the follow-up requests, so
                        // the panel stays empty and no chart loads.
                        if (result.size() > 0) {
                            examList.clear();
                            examList.addAll(result);
                            // The first exam becomes the selection before the chips are drawn, so
                            // it is highlighted, and before the two follow-ups, since both read
                            // curExam.
                            curExam = examList.get(0);
                            updateExamItemList();
                            requestClasses();
                            requetSubject();
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideProgress();
                    }
                });
    }

    /**
     * 获取班级
     */
    private void requestClasses() {
        HashMap<String, String> params = new HashMap<>();
        params.put("examGroupId", String.valueOf(curExam.getId()));
        HttpDataHelper.autoRequsetPostList("http://exams.example/api/getClasses", params, ClassModel.class,
                new HttpDataHelper.OnAutoRequestListListener<ClassModel>() {
                    @Override
                    public void onRequestSuccess(List<ClassModel> result, Response response) {
                        if (result.size() > 0) {
                            classList.clear();
                            classList.addAll(result);
                            // Each successful reload, including one for another exam, resets the
                            // class to the first entry of the new list.
                            curClass = classList.get(0);
                            updateClassItemList();
                            // This guard pairs with the one in requetSubject: each needs the other
                            // list filled and isFirst still true. isFirst is cleared before the
                            // call so that the start-up chart request is made only once.
                            if (subjectList.size() > 0 && curSubject != null && isFirst) {
                                isFirst = false;
                                requestChartData();
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {

                    }
                });
    }

    /**
     * 获取科目
     */
    private void requetSubject() {
        HashMap<String, String> params = new HashMap<>();
        params.put("examGroupId", String.valueOf(curExam.getId()));
        HttpDataHelper.autoRequsetPostList("http://exams.example/api/getLessons", params, Subject.class,
                new HttpDataHelper.OnAutoRequestListListener<Subject>() {
                    @Override
                    public void onRequestSuccess(List<Subject> result, Response response) {
                        if (result.size() > 0) {
                            subjectList.clear();
                            subjectList.addAll(result);
                            curSubject = subjectList.get(0);
                            updateSubjectItemList();
                            if (classList.size() > 0 && curClass != null && isFirst) {
                                isFirst = false;
                                requestChartData();
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Response response) {

                    }
                });
    }

    @OnClick({R.id.mask, R.id.tvCancel, R.id.tvTitleSelect, R.id.btnConfim})
    void openSelectPanel(View view) {
        // isShown acts as the open or closed state: a visible mask means the panel is open, so a
        // click closes it; otherwise the click opens it.
        if (mask.isShown()) {
            mask.animate().alpha(0).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility becomes GONE only after the fade ends. The listener is then
                    // removed so that a later opening animation on the same animator does not hide
                    // the view again.
                    mask.setVisibility(View.GONE);
                    mask.animate().setListener(null);
                }
            }).start();
            // The panel slides right by its own width, which moves it fully out of its place.
            flSelectPanel.animate().translationX(flSelectPanel.getWidth()).setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    flSelectPanel.setVisibility(View.GONE);
                    flSelectPanel.animate().setListener(null);
                }
            }).start();
        } else {
            // Alpha and translation are set before the views become visible, so the first drawn
            // frame already starts from the hidden pose.
            mask.setAlpha(0);
            mask.setVisibility(View.VISIBLE);
            mask.animate().alpha(1).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
            flSelectPanel.setTranslationX(flSelectPanel.getWidth());
            flSelectPanel.setVisibility(View.VISIBLE);
            flSelectPanel.animate().translationX(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
        }

        // Confirm closes the panel through the branch above and, once all three selections exist,
        // reloads the chart for them; the other ids only toggle the panel.
        if (view.getId() == R.id.btnConfim && curExam != null && curClass != null && curSubject != null) {
            showProgress();
            requestChartData();
        }
    }

    @OnClick(R.id.btn_nav_back)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.tvMoreExam)
    public void moreExamChange() {
        // The arrow follows the flag: an up arrow when every exam is listed, a down arrow for the
        // collapsed list.
        isShowExamMore = !isShowExamMore;
        Drawable drawable;
        if (isShowExamMore) {
            drawable = mContext.getResources().getDrawable(R.mipmap.gray_score_up_arrow);
        } else {
            drawable = mContext.getResources().getDrawable(R.mipmap.gray_score_down_arrow);
        }
        // setCompoundDrawables draws the drawable at its own bounds, so the bounds are set first;
        // without them the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvMoreExam.setCompoundDrawables(null, null, drawable, null);
        updateExamItemList();
    }

    private void updateExamItemList() {
        llExamParent.removeAllViews();
        int size;
        // Expanded shows all exams and leaves the toggle as it was. Collapsed hides the toggle
        // when there are at most four exams; otherwise it shows the toggle and the first four
        // exams. With 6 exams collapsed, size is 4 and exams 5 and 6 stay hidden until the toggle
        // is pressed.
        if (isShowExamMore) {
            size = examList.size();
        } else if (examList.size() <= EXAM_CHILE_SIZE) {
            tvMoreExam.setVisibility(View.GONE);
            size = examList.size();
        } else {
            tvMoreExam.setVisibility(View.VISIBLE);
            size = EXAM_CHILE_SIZE;
        }

        for (int i = 0; i < size; i++) {
            final Exam exam = examList.get(i);
            TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_chart_text, llExamParent, false);
            textView.setText(exam.getName());
            // The highlight is chosen by equals, so it depends on how Exam defines equality.
            if (exam.equals(curExam)) {
                textView.setTextColor(getResources().getColor(R.color._5a98f2));
                textView.setBackgroundResource(R.drawable.shape_5a98f2_6);
            } else {
                textView.setTextColor(getResources().getColor(R.color._18191a));
                textView.setBackgroundResource(R.drawable.shape_f2f5f7_6);
            }
            // Each chip after the first gets a 10dp top gap. The cast holds because inflating with
            // llExamParent as the parent gives the view LinearLayout params.
            if (i > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = LocalDisplay.dp2px(10);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing an exam redraws the exam chips and refetches classes and subjects,
                    // which reset curClass and curSubject to their first entries. Once isFirst is
                    // false, the chart is not reloaded here.
                    curExam = exam;
                    updateExamItemList();
                    requestClasses();
                    requetSubject();
                }
            });

            llExamParent.addView(textView);
        }
    }

    private void updateClassItemList() {
        llClassParent.removeAllViews();
        // Chips are laid out two per row. An even index opens a new horizontal row; an odd index
        // adds a 10dp spacer and joins the row above. With 3 classes the rows are [0, gap, 1] and
        // [2].
        LinearLayout actoinLayout = null;
        for (int i = 0; i < classList.size(); i++) {
            final ClassModel className = classList.get(i);
            // llExamParent is used only to produce LinearLayout params, with attach set to false;
            // the chip is then added to the current row.
            TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_chart_text, llExamParent, false);
            textView.setText(className.getClassName());
            if (className.equals(curClass)) {
                textView.setTextColor(getResources().getColor(R.color._5a98f2));
                textView.setBackgroundResource(R.drawable.shape_5a98f2_6);
            } else {
                textView.setTextColor(getResources().getColor(R.color._18191a));
                textView.setBackgroundResource(R.drawable.shape_f2f5f7_6);
            }

            if (i % 2 == 0) {
                actoinLayout = new LinearLayout(getApplicationContext());
                actoinLayout.setOrientation(LinearLayout.HORIZONTAL);
                actoinLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(36)));
                if (i > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actoinLayout.getLayoutParams();
                    layoutParams.topMargin = LocalDisplay.dp2px(10);
                }
                llClassParent.addView(actoinLayout);
            } else {
                Space space = new Space(getApplicationContext());
                space.setLayoutParams(new LinearLayout.LayoutParams(LocalDisplay.dp2px(10), 0));
                actoinLayout.addView(space);
            }
            // A width of zero with weight 1 shares the row width evenly among its chips, so a lone
            // chip on the last row takes the full width.
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            textParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            textParams.width = 0;
            textParams.weight = 1;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a class only moves the highlight; the chart waits for confirm.
                    curClass = className;
                    updateClassItemList();
                }
            });
            actoinLayout.addView(textView);
        }
    }

    private void updateSubjectItemList() {
        llSubjectParent.removeAllViews();
        LinearLayout actoinLayout = null;
        for (int i = 0; i < subjectList.size(); i++) {
            final Subject subject = subjectList.get(i);
            TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_chart_text, llSubjectParent, false);
            textView.setText(subject.getLessonName());
            if (subject.equals(curSubject)) {
                textView.setTextColor(getResources().getColor(R.color._5a98f2));
                textView.setBackgroundResource(R.drawable.shape_5a98f2_6);
            } else {
                textView.setTextColor(getResources().getColor(R.color._18191a));
                textView.setBackgroundResource(R.drawable.shape_f2f5f7_6);
            }
            // Subjects use three per row: indexes 0, 3 and 6 start rows, and each other index adds
            // a 10dp spacer first. With 4 subjects the rows are [0, 1, 2] and [3].
            if (i % 3 == 0) {
                actoinLayout = new LinearLayout(getApplicationContext());
                actoinLayout.setOrientation(LinearLayout.HORIZONTAL);
                actoinLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(36)));
                if (i > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) actoinLayout.getLayoutParams();
                    layoutParams.topMargin = LocalDisplay.dp2px(10);
                }
                llSubjectParent.addView(actoinLayout);
            } else {
                Space space = new Space(getApplicationContext());
                space.setLayoutParams(new LinearLayout.LayoutParams(LocalDisplay.dp2px(10), 0));
                actoinLayout.addView(space);
            }
            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            textParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            textParams.width = 0;
            textParams.weight = 1;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As with classes, choosing a subject only redraws the highlight.
                    curSubject = subject;
                    updateSubjectItemList();
                }
            });
            actoinLayout.addView(textView);

        }
    }


    private void requestChartData() {
        // All three selections must be non-null here; each id is sent as a string.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("examGroupId", curExam.getId() + "");
        params.put("lessonId", curSubject.getId() + "");
        params.put("classId", curClass.getId() + "");
        HttpDataHelper.autoRequsetPost("http://exams.example/api/getPaperDetails", params, ChartReasult.class,
                new HttpDataHelper.OnAutoRequestListener<ChartReasult>() {
                    @Override
                    public void onRequestSuccess(ChartReasult result, Response response) {
                        hideProgress();
                        // Null and empty blocks both count as no data: the empty image replaces
                        // the list, and the header keeps its earlier title and bars.
                        if (result.getBlocks() == null || result.getBlocks().size() == 0) {
                            ivEmpty.setVisibility(View.VISIBLE);
                            recycleView.setVisibility(View.GONE);
                            return;
                        }
                        ivEmpty.setVisibility(View.GONE);
                        recycleView.setVisibility(View.VISIBLE);
                        // The title is the exam name, one space, the class name, two spaces and
                        // the subject name.
                        tvHeadTitle.setText(curExam.getName() + " " + curClass.getClassName() + "  " + curSubject.getLessonName());
                        chartAdapter.setNewData(result.getBlocks());
                        // group scores into buckets of 10 points
                        ArrayMap<String, ArrayList<Double>> map = new ArrayMap<>();
                        // index starts at 1 and rises while the next bucket's floor is below the
                        // score, so each key is the lower bound of a range that includes its upper
                        // end. For score 35, 20<35 and 30<35 raise index to 3, then 40<35 stops
                        // it, giving key 30. Score 40 also gives 30, and any score up to 20,
                        // including 0, gives 10.
                        for (double score : result.getScores()) {
                            int index = 1;
                            while ((index + 1) * 10 < score) {
                                index++;
                            }
                            String key = index * 10 + "";
                            ArrayList<Double> doubles = map.get(key);
                            if (doubles == null) {
                                doubles = new ArrayList<>();
                                map.put(key, doubles);
                            }
                            doubles.add(score);
                        }
                        // Each bucket becomes one bar with its score count and key label, in the
                        // ArrayMap's index order.
                        ArrayList<LongChartView.ChartData> datas = new ArrayList<>();
                        for (int i = 0; i < map.size(); i++) {
                            datas.add(new LongChartView.ChartData(map.valueAt(i).size(), map.keyAt(i)));
                        }
                        longChartView.setDatas(datas);
                    }

                    @Override
                    public void onRequestFailure(Response response) {
                        hideProgress();
                        // On failure the server message is shown and the empty image replaces the
                        // list.
                        ToastUtils.show(getApplicationContext(), response.getMsg());
                        ivEmpty.setVisibility(View.VISIBLE);
                        recycleView.setVisibility(View.GONE);
                    }
                });
    }
}
