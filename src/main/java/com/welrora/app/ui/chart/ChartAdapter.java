/*
 * Binds one chart card per question in a list. For a choice question, convert counts how many
 * students picked each option and draws a bar chart. For any other question, split groups students
 * into score bands and convert draws a pie chart with one slice per band. processChartData then
 * marks which entries match the correct answer before the data goes to the chart view. The detail
 * button on each card is registered as a child click so the host can handle it.
 */
package com.welrora.app.ui.chart;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ui.chart.domain.ChartInfo;
import com.welrora.app.ui.chart.domain.QuestionAnswer;
import com.welrora.app.ui.chart.view.SmallChartView;

import java.util.ArrayList;
import java.util.List;

public class ChartAdapter extends BaseQuickAdapter<ChartInfo,BaseViewHolder> {

    public ChartAdapter(int layoutResId, @Nullable List<ChartInfo> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ChartInfo item) {
        helper.addOnClickListener(R.id.tvChartDetail);
        SmallChartView smallChartView = helper.getView(R.id.smallChartView);
        // With a null or empty answer list, the chart is cleared.
        if (item.getQuestionList() != null && item.getQuestionList().size() > 0) {
            if (item.isChoice()) { //选择题
                smallChartView.setType(SmallChartView.TYPE_BAR);
                ArrayMap<String, ArrayList<QuestionAnswer>> arrayMap = new ArrayMap<>();
                for (QuestionAnswer questionAnswer : item.getQuestionList()) {
                    // Each character of an answer counts as one option picked, so a multi-select
                    // answer 'AB' adds the student to both the 'A' list and the 'B' list.
                    for (char answer : questionAnswer.getAnswer().toCharArray()) {
                        ArrayList<QuestionAnswer> list = arrayMap.get(answer+"");
                        if (list == null) {
                            list = new ArrayList<>();
                            arrayMap.put(answer+"", list);
                        }
                        list.add(questionAnswer);
                    }
                }

                ArrayList<SmallChartView.ChartData> chartData = new ArrayList<>();

                // ArrayMap iterates in its own hash order rather than insertion order, so the bar
                // order follows that.
                for (int i=0;i<arrayMap.size();i++) {
                    String key = arrayMap.keyAt(i);
                    ArrayList<QuestionAnswer> questionAnswers = arrayMap.get(key);
                    SmallChartView.ChartData smallChartData = new SmallChartView.ChartData(questionAnswers.size(),key,false);
                    if (questionAnswers != null && questionAnswers.size() > 0) {
                        if (questionAnswers.get(0).getConrectAnswer().contains(key)) {
                            smallChartData.isSelect = true;
                        }
                        chartData.add(smallChartData);
                    }
                }
                // Type 0 resets both flags and recomputes isSelect from the question's correct
                // answer, so the flag set just above is replaced: with correct answer 'AC', bars A
                // and C end up selected.
                processChartData(0,chartData,item);
                smallChartView.setDatas(chartData);
            } else { //主观题
                smallChartView.setType(SmallChartView.TYPE_PIE);
                ArrayMap<String, ArrayList<QuestionAnswer>> split = split(item.getTotalScore(), item.getQuestionList());
                ArrayList<SmallChartView.ChartData> chartData = new ArrayList<>();
                for (int i =0;i < split.size();i++) {
                    ArrayList<QuestionAnswer> questionAnswers = split.valueAt(i);
                    // Slice labels read like '[6,8) 3人', giving the band and its student count.
                    chartData.add(new SmallChartView.ChartData(questionAnswers.size(),split.keyAt(i) + " " + questionAnswers.size() + "人",false));
                }
                processChartData(0,chartData,item);
                smallChartView.setDatas(chartData);
            }
        } else {
            smallChartView.setDatas(new ArrayList<SmallChartView.ChartData>());
        }
        if (item.isChoice()) {
            // The correct answer line is shown only for choice questions.
            helper.setText(R.id.tvAnswer,"正确答案" + item.getConrectAnswer());
            helper.setGone(R.id.tvAnswer,true);
        }else {
            helper.setGone(R.id.tvAnswer,false);
        }
    }

    /**
     * 处理数据
     */
    protected void processChartData(int type, ArrayList<SmallChartView.ChartData> chartData, ChartInfo item) {
        if (type == 0) {
            for (SmallChartView.ChartData data : chartData) {
                data.isSelect = false;
                data.isError = false;
                if (item.getConrectAnswer().contains(data.name)) {
                    data.isSelect = true;
                }
            }
        }
    }

    /**
     * Splits students into up to DEFAULT_NUM score bands counted down from the total, and puts
     * each student in the first band whose lower border the score reaches. With a total of 10,
     * step is 2 and the bands are [8,10], [6,8), [4,6), [2,4), [0,2); a score of 7 fails 8 and
     * lands in [6,8). Only the top band (i equal to 1) is closed on the right.
     */
    public ArrayMap<String,ArrayList<QuestionAnswer>> split(double totalSource,List<QuestionAnswer> datas) {
        int step = (int) (totalSource / DEFAULT_NUM);
        // A total under DEFAULT_NUM would give step 0 and identical borders, so step is raised to
        // 1. Even so, with a total of 3 the lower bands all clamp to [0,1).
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
                // When the steps leave room below, the last band is widened down to 0: a total of
                // 12 gives step 2 and border 2 at i equal to 5, so that band becomes [0,4).
                if (i == DEFAULT_NUM && border > 0) {
                    curStep = border + step;
                    border = 0;
                }
                // A score below 0 meets no border and is left out of the map.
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

}
