/*
 * Shows the detail list's rows, choosing a layout for each item type registered in the
 * constructor. Header rows show the answer or score band with its count and share, and student
 * rows show the name and score.
 */
package com.welrora.app.ui.chart;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ui.chart.domain.ChartDetail;

import java.util.List;

public class ChartDetailAdapter extends BaseMultiItemQuickAdapter<ChartDetail,BaseViewHolder> {

    public ChartDetailAdapter(List<ChartDetail> data) {
        super(data);
        // 2: student row, 0: correct answer header, 1: wrong answer header
        addItemType(2,R.layout.adapter_chart_detail_white);
        addItemType(0,R.layout.adapter_chart_detail_blue);
        addItemType(1,R.layout.adapter_chart_detail_red);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChartDetail item) {
        // Header rows read like '3人，占比33.33%', and student scores get '分' appended. Any other type
        // is left unbound.
        switch (item.getType()){
            case 2:
                helper.setText(R.id.tvName,item.getStudentName());
                helper.setText(R.id.tvSource,item.getSource()+"分");
                break;
            case 0:
            case 1:
                helper.setText(R.id.tvAnswer,item.getSelectAnswer());
                helper.setText(R.id.tvTitleTips,item.getNum() + "人，占比" + item.getPercentage());
                break;
        }
    }
}
