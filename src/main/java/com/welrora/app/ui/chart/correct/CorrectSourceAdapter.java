/*
 * Renders each Source as one tile showing its value. A selected item swaps the two colors, giving
 * white text on a blue background instead of blue text on white, and a whole value is shown
 * without any decimal part.
 */
package com.welrora.app.ui.chart.correct;

import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;

import java.util.List;

public class CorrectSourceAdapter extends BaseQuickAdapter<Source, BaseViewHolder> {

    private boolean showFloat = false;

    public CorrectSourceAdapter(@Nullable List<Source> data) {
        super(R.layout.adapter_correct_source, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Source item) {
        FrameLayout flContainer = helper.getView(R.id.fl_container);
        TextView tvCorrectSource = helper.getView(R.id.tvCorrectSource);
        int stringColor = flContainer.getContext().getResources().getColor(R.color._71b1f7);
        int backgroundColor = flContainer.getContext().getResources().getColor(R.color.white_color);
        if (item.isSelected()) {
            stringColor = flContainer.getContext().getResources().getColor(R.color.white_color);
            backgroundColor = flContainer.getContext().getResources().getColor(R.color._71b1f7);
        }
        flContainer.setBackgroundColor(backgroundColor);
        tvCorrectSource.setTextColor(stringColor);
        // Subtracting the truncated value leaves zero only for whole numbers, so 3.0 is shown as
        // "3", while 2.5 goes through float and is shown as "2.5".
        String scoreStr = (item.getValue() - (int) item.getValue()) == 0 ? String.valueOf((int) item.getValue()) : String.valueOf((float) item.getValue());
        tvCorrectSource.setText(scoreStr);
    }

}
