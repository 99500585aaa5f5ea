/*
 * Shows a student's scores for one grade year as a table with one row per exam and one column per
 * lesson, plus total and the two ranks. onCreate reads the student id and grade year from the
 * intent and requests the report only when both are nonzero. A non-empty reply goes through
 * getDates, which groups scores by exam and lesson and matches total-score records by exam id,
 * then initViews, which builds the header cells and one row map per exam for ScrollAdapter2. The
 * header's and every row's horizontal scroll views are kept in mHScrollViews so onScrollChanged
 * moves them together.
 */
package com.welrora.app.ui.exam;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.student.AllReportInfo;
import com.welrora.app.logic.student.AllScoreListInfo;
import com.welrora.app.logic.student.AllSumScoreListInfo;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.components.CHTableScrollView;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AllReportDetailActivity extends BaseActivity {

    AllReportAdapter adapter;
    AllReportInfo allReportInfo;

    @Bind(R.id.all_report_layout)
    LinearLayout allReportLlay;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLlay;

    /**
     * Both stay 0 when the intent lacks the extra; onCreate then skips the request and both
     * layouts remain hidden.
     */
    int studentId = 0;
    int gredeYaer = 0;

    public HorizontalScrollView mTouchView;
    /**
     * Header scroll view first, then one entry per row view the list inflates; recycled rows keep
     * their entry, so the list grows only when new row views are created.
     */
    protected List<CHTableScrollView> mHScrollViews = new ArrayList<CHTableScrollView>();
    HashMap<String, TextView> mColumnControls=new HashMap<String,TextView>();

    List<AllSumScoreListInfo> sumScoreInfoList;

    /**
     * Keyed by exam name rather than id, so two exams sharing a name merge into one entry and a
     * later score for the same lesson replaces the earlier one.
     */
    HashMap<String, HashMap<String, AllScoreListInfo>> examsData;    // 考试 ----考试数据：（课程，考试信息）

    LinkedHashSet<String> lessonNameSet = new LinkedHashSet<>();
    LinkedList<String> lessonNameList = new LinkedList<>();

    LinkedHashSet<String> examNameSet = new LinkedHashSet<>();
    LinkedList<String> examNameList = new LinkedList<>();

    LinkedHashSet<Integer> examIdSet = new LinkedHashSet<>();
    LinkedList<Integer> examIdList = new LinkedList<>();

    /**
     * One entry per exam id in examIdList order; where no total-score record has that id, the
     * matched list holds null and the string list holds "--".
     */
    List<String> sumScoreList = new ArrayList<>();
    List<AllSumScoreListInfo> sumScoreMatchedList = new ArrayList<>();


    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_report_detail);
        ButterKnife.bind(this);
        initIntent();

        ((TextView)findViewById(R.id.tv_nav_title)).setText("各科成绩详情");
        // Both start hidden and the request's outcome picks one; on failure neither is shown, only
        // the toast.
        allReportLlay.setVisibility(View.GONE);
        emptyLlay.setVisibility(View.GONE);
        adapter = new AllReportAdapter();
        if(studentId != 0 && gredeYaer != 0) {
            requestAllLessonScores();
        }
    }

    protected void initIntent() {
        if (getIntent() != null) {
            studentId = getIntent().getIntExtra("STUDENT_ID", 0);
            gredeYaer = getIntent().getIntExtra("GRADE_YEAR", 0);
        }
    }

    protected void requestAllLessonScores() {
        LogicService.studentManager().requestStudentAllLessonDetail(studentId, gredeYaer, new IStudentManager.StudentAllLessonDetailCallback() {
            @Override
            public void onSuccess(AllReportInfo allReportInfo) {
                AllReportDetailActivity.this.allReportInfo = allReportInfo;
                // A null report or either list empty shows the empty layout instead of the table.
                if(AllReportDetailActivity.this.allReportInfo != null && AllReportDetailActivity.this.allReportInfo.getScore_list().size()>0 && AllReportDetailActivity.this.allReportInfo.getSum_score_list().size()>0){
                    allReportLlay.setVisibility(View.VISIBLE);
                    emptyLlay.setVisibility(View.GONE);
                    getDates(AllReportDetailActivity.this.allReportInfo);  // 处理显示数据
                }else{
                    allReportLlay.setVisibility(View.GONE);
                    emptyLlay.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(message);
            }
        });

    }

    private void getDates(AllReportInfo allReportInfo) {
        // 将所有科目分类及数据
        List<AllScoreListInfo> scoreList = allReportInfo.getScore_list();
        sumScoreInfoList = allReportInfo.getSum_score_list();

        ArrayList<String> sublist = new ArrayList<String>();
        ArrayList<String> examlist = new ArrayList<String>();
        examsData = new HashMap<String,HashMap<String,AllScoreListInfo>>();

        for (int i = 0; i < scoreList.size(); i++) {
            AllScoreListInfo score = scoreList.get(i);

            // 该次考试所含科目
            String lessonName = score.lesson_name;
            if(!sublist.contains(lessonName)){
                sublist.add(lessonName);
            }

            String examId = score.exam_name;
            if(!examlist.contains(examId)){
                examlist.add(examId);
            }

            // 存考试数据
            HashMap<String,AllScoreListInfo> scoreHashMap = examsData.get(examId);  // 考试名称作为key
            // The first score of an exam creates its lesson map; later scores reuse it, and
            // putting an existing map back just stores the same reference again.
            if(scoreHashMap == null){
                scoreHashMap = new HashMap<>();
            }
            scoreHashMap.put(lessonName,score);     // 将（课程，考试信息）存入map
            examsData.put(examId,scoreHashMap);    // 此次考试的所有科目以及成绩

        }


        // Fixed first header holds the exam name; initViews skips index 0 when building header and
        // cell views because each row's item_title shows it.
        lessonNameSet.add("考试");
        if(scoreList != null && scoreList.size()>0){
            for (int i=0;i<scoreList.size();i++){
                lessonNameSet.add(scoreList.get(i).lesson_name);
            }
        }
        // Appended after all lesson names so total and the two ranks come after the lesson
        // columns.
        lessonNameSet.add("总分");
        lessonNameSet.add("班排名");
        lessonNameSet.add("级排名");

        lessonNameList.addAll(lessonNameSet);
        // 考试名称
        if (scoreList != null && scoreList.size() > 0) {
            for (int i = 0; i < scoreList.size(); i++) {
                examNameSet.add(scoreList.get(i).exam_name);
            }
        }
        examNameList.addAll(examNameSet);
        // 考试ID
        if (scoreList != null && scoreList.size() > 0) {
            for (int i = 0; i < scoreList.size(); i++) {
                examIdSet.add(scoreList.get(i).exam_id);
            }
        }
        examIdList.addAll(examIdSet);

        // 获取总分数据
        for (int i = 0; i < examIdList.size(); i++) {
            AllSumScoreListInfo matched = null;
            for (int j = 0; j < sumScoreInfoList.size(); j++) {

                  if(examIdList.get(i).equals(sumScoreInfoList.get(j).exam_id)){
                      matched = sumScoreInfoList.get(j);
                      break;
                  }
            }
            sumScoreMatchedList.add(matched);
            // A trailing ".0" is stripped, so "532.0" shows as "532" while "532.5" is kept.
            sumScoreList.add(matched == null ? "--" : matched.sum_score.replaceAll("\\.0$","").toString());
        }
        initViews();
    }

    private void initViews() {
        String[] lessonNameArray = new String[lessonNameSet.size()];
        if(lessonNameSet != null && lessonNameSet.size()>2){
            lessonNameArray = lessonNameSet.toArray(new String[lessonNameSet.size()]); // lesson_name 科目名称数组
        }
        String[] examArray = new String[examNameSet.size()];
        if(examNameSet != null){
            examArray = examNameSet.toArray(new String[examNameSet.size()]); // exam_name 考试名称数组
        }

        // 设置成绩单标题栏
        LinearLayout titleLinearLayout = (LinearLayout) findViewById(R.id.scrollLinearLayout);

        // Builds one title cell per header except index 0, in the same order ScrollAdapter2 adds
        // cells to each row, so titles line up with columns.
        for(int i=0;i<lessonNameArray.length;i++){
            if(i != 0){
                View linearLay = newView(R.layout.row_title_edit_view, null);
                TextView et = ((TextView) linearLay.findViewById(R.id.tevEditView));
                et.setText(lessonNameArray[i]);

                titleLinearLayout.addView(linearLay);

            }
        }

        // 显示数据
        List<Map<String, String>> datas = new ArrayList<Map<String, String>>();
        CHTableScrollView headerScroll = (CHTableScrollView) findViewById(R.id.item_scroll_title);
        // Registered first, so when the first row is created addHViews copies the header's current
        // horizontal offset.
        mHScrollViews.add(headerScroll);

        mListView = (ListView) findViewById(R.id.scroll_list);
        // Rows follow examNameSet order, while the total and ranks below are read by the same
        // index i. sumScoreList and sumScoreMatchedList hold one entry per exam id in first-seen
        // order, so they line up while exam names and ids pair one to one.
        for (int i = 0; i < examArray.length; i++) {

            Map<String, String> data = new HashMap<String, String>();
            String examName = examArray[i];
            data.put("考试", examName);

            // Never null here: every name in examArray came from scoreList, and getDates put a map
            // for each into examsData.
            HashMap<String,AllScoreListInfo> listInfoHashMap = examsData.get(examName); // 用ExamName作为key
            // Runs over every header after the first, including total and ranks; those keys
            // normally find no lesson score and get "--", which the puts after the loop overwrite.
            for (int j=1;j<lessonNameArray.length;j++){

                String lessonName = lessonNameArray[j];

                String scoreValue = "--";
                AllScoreListInfo scoreListInfo = listInfoHashMap.get(lessonName); // 按科目名称获取成绩
                if(scoreListInfo != null) {
                    scoreValue = scoreListInfo.score;
                }
                // Stripping also turns "-1.0" into "-1", which ScrollAdapter2 displays as "缺考".
                data.put(lessonName, scoreValue.replaceAll("\\.0$","")); // 存放其他科目的成绩
            }
            // Bounds checks fall back to "--" when there are more exam names than exam ids, since
            // both lists are sized by exam ids.
            AllSumScoreListInfo sumInfo = i < sumScoreMatchedList.size() ? sumScoreMatchedList.get(i) : null;
            data.put("总分",i < sumScoreList.size() ? sumScoreList.get(i) : "--");
            data.put("班排名",sumInfo == null ? "--" : sumInfo.class_ranking+"");
            data.put("级排名",sumInfo == null ? "--" : sumInfo.grade_ranking+"");
            datas.add(data);
        }


        // Cleared so entries from an earlier build do not remain beside the new header keys.
        mColumnControls.clear();

        for(int i=0;i<lessonNameArray.length;i++) {
            if(i !=0) {
                TextView etItem1 = new TextView(this);

                // setWidth takes pixels, not density-independent units.
                etItem1.setWidth(50);
                etItem1.setTextColor(Color.DKGRAY);
                etItem1.setGravity(Gravity.CENTER);
                mColumnControls.put(lessonNameArray[i], etItem1);
            }
        }

        // lessonNameArray serves as the keys, so cell i of each row shows the value stored under
        // header i.
        BaseAdapter adapter = new ScrollAdapter2(this, datas, R.layout.row_item_edit, lessonNameArray);
        mListView.setAdapter(adapter);
    }

    /**
     * Registers a new row's scroll view for synchronized scrolling, first aligning it with the
     * offset of the most recently registered view.
     */
    public void addHViews(final CHTableScrollView hScrollView) {

        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            CHTableScrollView scrollView = mHScrollViews.get(size - 1);
            final int scrollX = scrollView.getScrollX();
            // An offset of 0 needs no scroll, because a new scroll view starts at 0.
            if (scrollX != 0) {
                // Deferred through the list's message queue so the scroll runs after the current
                // getView call has returned the row.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViews.add(hScrollView);
    }


    /**
     * Moves every registered scroll view to (l, t) so header and rows stay aligned horizontally.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        CHTableScrollView scrollView;
        for (CHTableScrollView hScrollView : mHScrollViews) {
            // The view under the user's touch is skipped so its own scroll is not fed back to it.
            if (mTouchView != hScrollView) {
                scrollView = hScrollView;
                scrollView.smoothScrollTo(l, t);    // 移动到指定点
            }
        }
    }


    //生成子项
    private View newView(int res_id, String tag_name) {
        // Inflated without a parent; the caller adds it to a layout. The tag carries the header
        // name for row cells and null for title cells.
        View itemView = LayoutInflater.from(this).inflate(res_id, null);
        itemView.setTag(tag_name);

        return itemView;
    }

    /**
     * SimpleAdapter variant binding views with the ids in to to the values under the keys in from,
     * index by index; each new row registers its item_scroll for synchronized scrolling.
     */
    class ScrollAdapter extends SimpleAdapter {
        private Context context;
        private List<? extends Map<String, ?>> datas;


        private int res;
        private String[] from;
        private int[] to;

        public ScrollAdapter(Context context3, List<? extends Map<String, ?>> data,
                             int resource, String[] from2, int[] to2) {
            super(context3, data, resource, from2, to2);
            this.context = context3;
            datas = data;
            res = resource;
            from = from2;
            to = to2;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {

                v = LayoutInflater.from(context).inflate(res, null);

                addHViews((CHTableScrollView) v.findViewById(R.id.item_scroll));

                // View references are cached in the row's tag so recycled rows skip the
                // findViewById lookups.
                final View[] holder = new View[to.length];

                for (int i = 0; i < to.length; i++) {
                    View tv = v.findViewById(to[i]);
                    tv.setOnClickListener(clickListener);
                    holder[i] = tv;
                }

                v.setTag(holder);
            }

            final View[] holder = (View[]) v.getTag();

            final int len = holder.length;

            for (int i = 0; i < len; i++) {
                ((TextView) holder[i]).setText(datas.get(position).get(from[i]).toString());
            }

            return v;
        }
    }

    /**
     * Shared by both adapters and attached to each cell text view they create.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Adapter whose rows have a fixed title view for key from[0] and one inflated cell per later
     * key, added to the row's horizontally scrolling layout.
     */
    class ScrollAdapter2 extends BaseAdapter {


        private Context context;
        private List<? extends Map<String, ?>> datas;


        private int res;
        private String[] from;

        public ScrollAdapter2(Context context3, List<? extends Map<String, ?>> data,
                              int resource, String[] from2 ) {
            this.context = context3;
            datas = data;
            res = resource;
            from = from2;

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {

                v = LayoutInflater.from(context).inflate(res, null);
                // Each newly inflated row overwrites the "title" entry, so it refers to the most
                // recent row's title view.
                mColumnControls.put("title", (TextView)v.findViewById(R.id.item_title));
                View chsv= v.findViewById(R.id.item_scroll);

                LinearLayout ll = (LinearLayout) chsv.findViewById(R.id.item_scroll_layout);

                final View[] holder = new View[from.length];

                for (int i = 0; i < holder.length; i++) {

                    // Index 0 is the exam-name column and uses the row's fixed title view instead
                    // of an inflated cell.
                    if (i == 0) {
                        holder[0] = v.findViewById(R.id.item_title);
                    } else {
                        // Cells are added in from order, matching the title cells initViews built
                        // for the same headers.
                        View linearLay = newView(R.layout.row_item_edit_view, from[i]);
                        TextView td= ((TextView)linearLay.findViewById(R.id.ievEditView));
                        td.setOnClickListener(clickListener);
                        ll.addView(linearLay);
                        holder[i] = td;
                    }

                }
                v.setTag(holder);

                // Registered after its cells exist, and only for new views; recycled rows are
                // already in mHScrollViews.
                addHViews((CHTableScrollView) chsv);
            }

            final View[] holder = (View[]) v.getTag();

            final int len = holder.length;


            for (int i = 0; i < len; i++) {
                String temp= datas.get(position).get(from[i]).toString();
                // A value of "-1" is shown as "缺考" instead of the number; every other value is
                // shown as stored.
                if("-1".equals(temp))
                    ((TextView)holder[i]).setText("缺考");
                else
                    ((TextView)holder[i]).setText(datas.get(position).get(from[i]).toString());
            }

            return v;
        }

    }
}
