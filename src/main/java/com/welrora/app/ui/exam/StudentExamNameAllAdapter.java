/*
 * Fills the fixed left column in all-lessons mode with the text of each row's first score cell.
 * Row backgrounds alternate between the two colours by position parity, as in the single-lesson
 * column.
 */
package com.welrora.app.ui.exam;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.student.Scores;
import com.welrora.app.logic.student.ScoresCount;

import java.util.List;

public class StudentExamNameAllAdapter extends BaseQuickAdapter<ScoresCount, BaseViewHolder> {
    private int[] color = new int[]{R.color._f7f9fc, R.color.white_color};

    public StudentExamNameAllAdapter(@Nullable List<ScoresCount> data) {
        super(R.layout.adapter_exam_single_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoresCount item) {
        // Each row's score list must have a cell 0, which is cast to Scores.
        helper.setText(R.id.name_tv, ((Scores) item.getScoreList().get(0)).getText());
        helper.setBackgroundColor(R.id.name_tv, ZJApplication.getContext().getResources().getColor(color[helper.getAdapterPosition() % 2]));
    }
}
