/*
 * Lists every student's answer to one question, grouped under header rows. onCreate takes the
 * question from the intent, and builderDatas fills the adapter's list with one header row per
 * group followed by one row per student in that group. Groups are whole answer strings for choice
 * questions and score bands from split for all other questions. The adapter must exist before
 * builderDatas runs, because builderDatas writes straight into the adapter's data. Tapping a
 * student row opens that student's answer image in PhotoViewActivity.
 */
package com.welrora.app.ui.chart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrora.app.R;
import com.welrora.app.UrlConstant;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.ui.chart.domain.ChartDetail;
import com.welrora.app.ui.chart.domain.ChartInfo;
import com.welrora.app.ui.chart.domain.QuestionAnswer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ChartDetailActivity extends BaseActivity {

    private ChartDetailAdapter chartDetailAdapter;
    private ChartInfo chartInfo;
    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_detail);
        ButterKnife.bind(this);
        chartInfo = (ChartInfo) getIntent().getSerializableExtra("chart_info");
        tvTitle.setText(chartInfo.getTitle());
        chartDetailAdapter = new ChartDetailAdapter(new ArrayList<ChartDetail>());
        recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        builderDatas();
        recycleView.setAdapter(chartDetailAdapter);
        chartDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only student rows (type 2) react to taps; tapping a header row does nothing.
                if(2 ==  chartDetailAdapter.getData().get(position).getItemType()){
                    ChartDetail chartDetail = (ChartDetail)chartDetailAdapter.getData().get(position);
                    Intent intent = new Intent(getApplicationContext(),PhotoViewActivity.class);
                    // The image URL is built from the tapped answer's id, and the student's name
                    // goes along as the title extra.
                    intent.putExtra("IMAGE_URL", UrlConstant.questionImage(chartDetail.getQuestionAnswer().getId()+""));
                    intent.putExtra("TITLE ",chartDetail.getStudentName());
                    intent.putExtra("is_show_source",false); //不显示原作图片
                    startActivity(intent);
                }
            }
        });
    }

    private void builderDatas() {

        // The list is cleared first, so calling this again rebuilds it rather than appending to
        // it.
        chartDetailAdapter.getData().clear();
        // Scores show up to three decimals with trailing zeros dropped: 7.5 stays '7.5' and 8.0
        // becomes '8'.
        DecimalFormat format = new DecimalFormat("#.###");
        if(chartInfo.isChoice()){
            // Unlike the card chart, a multi-select answer 'AB' forms its own group here instead
            // of counting toward both A and B.
            ArrayMap<String,ArrayList<QuestionAnswer>> arrayMap = new ArrayMap<>();
            for(QuestionAnswer questionAnswer:chartInfo.getQuestionList()){
               ArrayList<QuestionAnswer> list = arrayMap.get(questionAnswer.getAnswer());
               if(list == null){
                   list = new ArrayList<>();
                   arrayMap.put(questionAnswer.getAnswer(),list);
               }
               list.add(questionAnswer);
            }
        for (int i=0;i < arrayMap.size();i++){
            String key = arrayMap.keyAt(i);
            ChartDetail chartDetailHead = new ChartDetail();
             // A group gets the correct-answer header (type 0) only when its answer string equals
             // the correct answer exactly; any other string, including a reordered one, gets type
             // 1.
             if(key.equals(chartInfo.getConrectAnswer())){
                 chartDetailHead.setType(0);
             }else{
                 chartDetailHead.setType(1);
             }
            chartDetailHead.setNum(arrayMap.valueAt(i).size()+"");
            NumberFormat ddf1 = NumberFormat.getNumberInstance();
            ddf1.setMaximumFractionDigits(2);
            // This is the group's share of all answers, to at most two decimals and in the default
            // locale's number format: 1 of 3 gives '33.33%'.
            String percentage =ddf1.format((Float.parseFloat(arrayMap.valueAt(i).size()+"")/chartInfo.getQuestionList().size())*100)+"%";
            chartDetailHead.setPercentage(percentage);
            chartDetailHead.setSelectAnswer(key);
            chartDetailAdapter.getData().add(chartDetailHead);
            for(QuestionAnswer answer:arrayMap.valueAt(i)){
                    ChartDetail chartDetail = new ChartDetail();
                    chartDetail.setType(2);
                    String totalSoure = format.format(answer.getUserScore());
                    chartDetail.setSource(totalSoure);
                    chartDetail.setStudentName(answer.getStudentName());
                    chartDetail.setQuestionAnswer(answer);
                    chartDetailAdapter.getData().add(chartDetail);
                }
            }
        }else{
           // Score bands come from split below and are walked in ArrayMap's hash order.
           ArrayMap<String,ArrayList<QuestionAnswer>> split = split(chartInfo.getTotalScore(),chartInfo.getQuestionList());
           for(int i=0;i < split.size(); i++){
                String key = split.keyAt(i);
                ArrayList<QuestionAnswer> questionAnswers = split.valueAt(i);
                ChartDetail chartDetailHead = new ChartDetail();
               // Only the top band's key ends with ']', so that band alone gets header type 0 and
               // every lower band gets type 1.
               if("]".equals(key.substring(key.length()-1))){
                   chartDetailHead.setType(0);
               }else{
                   chartDetailHead.setType(1);
               }
                chartDetailHead.setNum(questionAnswers.size()+"");
                // Integer division drops the fraction here, so 1 of 3 shows '33%', unlike the
                // two-decimal share used for choice groups.
                chartDetailHead.setPercentage(questionAnswers.size()*100/chartInfo.getQuestionList().size()+"%");
                chartDetailHead.setSelectAnswer(key);
                chartDetailAdapter.getData().add(chartDetailHead);
               for (QuestionAnswer questionAnswer:questionAnswers){
                   ChartDetail chartDetail = new ChartDetail();
                   chartDetail.setType(2);
                   String totalSoure = format.format(questionAnswer.getUserScore());
                   chartDetail.setSource(totalSoure);
                   chartDetail.setStudentName(questionAnswer.getStudentName());
                   chartDetail.setQuestionAnswer(questionAnswer);
                   chartDetailAdapter.getData().add(chartDetail);
               }
           }

       }
       // The data was changed in place on the adapter's list, so the adapter is told to redraw
       // everything.
       chartDetailAdapter.notifyDataSetChanged();
    }

    /**
     * The body matches ChartAdapter.split: with a total of 10 the bands run [8,10], [6,8), [4,6),
     * [2,4), [0,2), and each student goes to the first band whose lower border the score reaches.
     */
    public ArrayMap<String,ArrayList<QuestionAnswer>> split(double totalSource,List<QuestionAnswer> datas) {
        int step = (int) (totalSource / DEFAULT_NUM);
        if (step == 0){
            step = 1;
        }
        ArrayMap<String,ArrayList<QuestionAnswer>> map = new ArrayMap<>();

        for (QuestionAnswer source : datas) {
            for (int i = 1; i <= DEFAULT_NUM; i++) {
                int border = (int) (totalSource - step * i);
                int curStep = step;
                if (border < 0) {
                    border = 0;
                }
                if (i == DEFAULT_NUM && border > 0) {
                    curStep = border + step;
                    border = 0;
                }
                if ((source.getUserScore() >= border )) {
                    String key = "";
                    if (i == DEFAULT_NUM - 4) {
                        key = "["+border + "," + (border + curStep)+"]";
                    } else {
                        key = "["+border + "," + (border + curStep)+")";
                    }
                    ArrayList<QuestionAnswer> integers = map.get(key);
                    if (integers == null) {
                        integers = new ArrayList<>();
                        map.put(key,integers);
                    }
                    integers.add(source);
                    break;
                }

            }
        }
        return map;
    }
    public static final int DEFAULT_NUM = 5;


    @OnClick(R.id.btn_nav_back)
    @Override
    public void finish() {
        super.finish();
    }
}
