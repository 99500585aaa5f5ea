/*
 * Fills each question row of the teacher chart after ChartAdapter's shared binding. It writes the
 * full-marks and wrong counts, the question number with its total score, and the scoring rate in
 * one of two colors.
 */
package com.welrora.app.ui.chart;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.ui.chart.domain.ChartInfo;
import com.welrora.app.ui.chart.domain.QuestionAnswer;

import java.text.DecimalFormat;
import java.util.List;

public class TeacherChartAdapter extends ChartAdapter {
    public TeacherChartAdapter(@Nullable List<ChartInfo> data) {
        super(R.layout.adapter_chart_teacher, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartInfo item) {
        super.convert(helper, item);
        // An answer counts as wrong when its user score is below the full score; all other answers
        // count as full marks.
        int errorNum = 0;
        for (QuestionAnswer questionAnswer : item.getQuestionList()) {
            if (questionAnswer.getUserScore() < questionAnswer.getScore()) {
                errorNum++;
            }
        }
        helper.setText(R.id.tvStatisticsText, "满分" + (item.getQuestionList().size() - errorNum) + "人，答错" + errorNum + "人");
        // "#.#" keeps at most one decimal and drops a trailing zero: 12.0 shows as 12.
        DecimalFormat format = new DecimalFormat("#.#");
        String totalSoure = format.format(item.getTotalScore());
        helper.setText(R.id.tvTitle, "第" + item.getNum() + "题(" + totalSoure + "分)");

        // The ratio must be a number with an optional percent sign, or parseDouble throws. 62.5%
        // picks the first color and 50% the second.
        if (Double.parseDouble(item.getRatio().replace("%", "")) > 50) {
            helper.setTextColor(R.id.tvScoringAverage
                    , ZJApplication.getInstance().getResources().getColor(R.color._b0b1b8));
        } else {
            helper.setTextColor(R.id.tvScoringAverage
                    , ZJApplication.getInstance().getResources().getColor(R.color._fa5240));
        }
        helper.setText(R.id.tvScoringAverage, "得分率" + item.getRatio());
    }
}
