/*
 * Fills each question row of the parent chart list and marks the chart options for the viewing
 * student. convert adds to what ChartAdapter draws. It sets a title with the question number, the
 * full score and a difficulty derived from the ratio. It also sets a line with the student's
 * choice and score, coloured red when below full score. For charts of type 0 on a wrongly answered
 * question, processChartData flags the correct options and the ones the student picked wrongly.
 */
package com.welrora.app.ui.chart;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.ui.chart.domain.ChartInfo;
import com.welrora.app.ui.chart.domain.QuestionAnswer;
import com.welrora.app.ui.chart.view.SmallChartView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ParentChartAdapter extends ChartAdapter {
    public ParentChartAdapter(@Nullable List<ChartInfo> data) {
        super(R.layout.adapter_chart_parent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartInfo item) {
        super.convert(helper, item);
        // "#.###" drops trailing zeros, so 5.0 shows as 5 and 2.5 as 2.5.
        DecimalFormat df = new DecimalFormat("#.###");
        String score = df.format(item.getTotalScore());
        double ratio = Double.parseDouble(item.getRatio().replace("%", ""));
        // Difficulty is one minus the ratio as a fraction: a "75%" ratio parses to 75, giving 1 -
        // 0.75 = 0.25. The ratio must parse as a number once the percent sign is removed.
        helper.setText(R.id.tvTitle, "第" + item.getNum() + "题(" + score + "分)" + "  难度" + String.format("%.2f", 1 - ratio / 100));
        QuestionAnswer answer = item.getStudentAnswer();
        // The score line is set only when there is a student answer and the block has at least one
        // question.
        if (answer != null && item.getQuestionList() != null && item.getQuestionList().size() > 0) {
            if (answer.getUserScore() < item.getTotalScore() ) {
                helper.setTextColor(R.id.tvSource, ZJApplication.getInstance().getResources().getColor(R.color._fe7061));
            } else {
                helper.setTextColor(R.id.tvSource, ZJApplication.getInstance().getResources().getColor(R.color._18191a));
            }
            if (item.isChoice()) {
                helper.setText(R.id.tvSource, "选择" + answer.getAnswer() + " 得分" + df.format(answer.getUserScore()) + "分");
            } else {
                helper.setText(R.id.tvSource, " 得分" + df.format(answer.getUserScore()) + "分");
            }
        }
    }

    @Override
    protected void processChartData(int type, ArrayList<SmallChartView.ChartData> data, ChartInfo info) {
        // Other chart types, and answers with full marks, leave the data as the base class gave
        // it.
        if (type == 0 && info != null) {
            QuestionAnswer answer = info.getStudentAnswer();
            if (answer != null && answer.getUserScore() < info.getTotalScore()  ) {
                for (SmallChartView.ChartData chartData : data) {
                    chartData.isSelect = false;
                    chartData.isError = false;
                    // Both flags are reset first, then options in the correct answer are marked
                    // selected and options the student picked outside it are marked as errors. For
                    // example, with correct "AB" and picked "AC", A and B are selected, C is an
                    // error and D is neither.
                    if (info.getConrectAnswer().contains(chartData.name)) {//正确
                        chartData.isSelect = true;
                    } else if (answer.getAnswer().contains(chartData.name)) {//错误
                        chartData.isError = true;
                    }
                }
            }
        }
    }

}
