/*
 * Fills the fixed left column in single-lesson mode: each row shows its 1-based position and the
 * exam name, so position 0 shows "1" followed by two spaces and the name. Row backgrounds
 * alternate by position parity, picked from the two-entry colour array.
 */
package com.welrora.app.ui.exam;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.exam.model.ExamScoreDetail;

import java.util.List;

public class StudentExamNameAdapter extends BaseQuickAdapter<ExamScoreDetail, BaseViewHolder> {
    /**
     * Index 0 is used for even positions, index 1 for odd ones.
     */
    private int[] color = new int[]{R.color._f7f9fc, R.color.white_color};

    public StudentExamNameAdapter(@Nullable List<ExamScoreDetail> data) {
        super(R.layout.adapter_exam_single_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamScoreDetail item) {
        helper.setText(R.id.name_tv, String.format("%d  %s", helper.getAdapterPosition() + 1, item.getExamName()));
        helper.setBackgroundColor(R.id.name_tv, ZJApplication.getContext().getResources().getColor(color[helper.getAdapterPosition() % 2]));
    }
}
