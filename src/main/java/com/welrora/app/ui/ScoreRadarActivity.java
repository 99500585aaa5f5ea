/*
 * Shows a bar chart of the current student's class ranking in each exam of one school year.
 * onCreate reads the year and exam id from the launching intent, sets the title and chart, then
 * asks the student manager for the rank list of the stored current student id and that year. The
 * callback either passes the list to resetView, which builds the bars, labels, axes and legend and
 * redraws the chart, or shows the error text as a toast.
 */
package com.welrora.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.student.IStudentManager;
import com.welrora.app.logic.student.RankInfo;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ScoreRadarActivity extends BaseActivity {
    private BarChart mChart;
    /**
     * School year taken from the "TEACH_YEAR" extra and sent unchanged in the rank request; it
     * stays 0 when the intent or the extra is absent.
     */
    protected int chooseYear;//选择时间的年份
    protected int chooseExamId;//选中的考试id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socre_radar);
        // Must run before the request below, because chooseYear is read when the request is built.
        initIntent();
        TextView tv_title = (TextView) findViewById(R.id.tv_nav_title);
        tv_title.setText("本学年的班级排名趋势");
        mChart = (BarChart) findViewById(R.id.score_radar_chart);
        // An empty description string keeps the chart from drawing description text.
        mChart.setDescription("");

        setData();
        int stuId = LogicService.accountManager().loadCurrentStudentId();
        // The request is asynchronous, so the chart stays empty until onSuccess delivers the list.
        LogicService.studentManager().requestStudentAllExamRankList(stuId, chooseYear, new IStudentManager.StudentAllExamRankListCallback() {
            @Override
            public void onSuccess(List<RankInfo> rankInfoList) {
                resetView(rankInfoList);
            }

            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 传上来的数据
     */
    protected void initIntent() {
        Intent intent = getIntent();
        // Without an intent, both fields keep their default of 0.
        if (intent != null) {
            this.chooseYear = intent.getIntExtra("TEACH_YEAR", 0);
            this.chooseExamId = intent.getIntExtra("EXAM_ID", 0);
        }
    }

    public void setData() {
    }

    /**
     * @param rankInfoList 排名列表，柱状图取ClassRanking的值
     * @desc 数据填充更新方法
     */
    protected void resetView(List<RankInfo> rankInfoList) {
        // A null list leaves the chart as it was, while an empty list still sets data with no
        // bars.
        if (rankInfoList != null) {
            List<String> chartLabels = new ArrayList<String>();
            List<BarEntry> chartData = new ArrayList<BarEntry>();
            for (int i = 0; i < rankInfoList.size(); i++) {
                RankInfo rankInfo = rankInfoList.get(i);
                chartLabels.add(rankInfo.getExamName());
                // Each bar's x index is its position in the list, the same position as the label
                // added just above, so bars and labels stay paired. For example, the third exam
                // gets index 2 and its name as the third label.
                chartData.add(new BarEntry(rankInfo.getClassRanking(), i));
            }
            BarDataSet barDataSet = new BarDataSet(chartData, "总分班级排名");
            // 显示数字
            barDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                    // 将float类型转换为int类型
                    int scoreInt = (int) v;
                    return String.valueOf(scoreInt);
                }
            });
            // 数字大小
            barDataSet.setValueTextSize(14f);
            // This constructor takes the labels first, one for each x index built in the loop.
            BarData barData = new BarData(chartLabels, barDataSet);
            XAxis xAxis = mChart.getXAxis();
            xAxis.setDrawGridLines(false);// 设置X轴不显示网格线
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置X轴显示在底部

            YAxis leftYAxis = mChart.getAxisLeft();
            leftYAxis.setEnabled(false);// 不显示最左侧Y轴

            YAxis RightYAxis = mChart.getAxisRight();
            RightYAxis.setEnabled(false);// 不显示最右侧Y轴

            Legend legend = mChart.getLegend();
            legend.setXEntrySpace(100f);
            legend.setYEntrySpace(20f);
            legend.setTextSize(12f);

            // Data is set after the axis and legend setup, and invalidate then forces a redraw
            // with the new bars.
            mChart.setData(barData);// 最后为图表设置数据
            mChart.invalidate();
        }

    }
}
