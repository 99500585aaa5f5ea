/*
 * Binds each ScoresCount to one table row in BaseQuickAdapter's convert callback. The callback
 * rebuilds the row's cells from the item's score list, inflating one text cell per score, and
 * alternates the row background by position.
 */
package com.welrora.app.ui.exam;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.student.Scores;
import com.welrora.app.logic.student.ScoresCount;

import java.util.List;

/**
 * 学生各科成绩列表适配器, 每行一组成绩
 */
public class StudentExamAllLessonAdapter extends BaseQuickAdapter<ScoresCount, BaseViewHolder> {

    /**
     * Row backgrounds by position parity: even positions use the first color and odd positions the
     * second.
     */
    private static int []color = new int[]{R.color._f7f9fc, R.color.white_color};

    public StudentExamAllLessonAdapter(@Nullable List<ScoresCount> data) {
        super(R.layout.view_table_score_all_with_rank_row, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoresCount item) {
        ViewGroup parentView = (ViewGroup) helper.getConvertView();
        // A reused row still holds the cells of the row it showed before.
        parentView.removeAllViews();
        // Scores whose id is -1 get no cell at all, so a row can hold fewer cells than the list
        // has scores.
        for (Scores score : item.getScoreList()) {
            View view = LayoutInflater.from(ZJApplication.getInstance()).inflate(R.layout.layout_sum_score, parentView,
                    false);
            TextView textView = (TextView)view.findViewById(R.id.diff_tv);
            if (-1 != score.getId()){
                try {
                    // Text that parses to -1 is shown as "缺考", and other numeric text is shown as
                    // given. Non-numeric text throws, the exception is printed, and the cell is
                    // still added with the layout's default text.
                    if (Float.parseFloat(score.getText()) == -1){
                        textView.setText("缺考");
                    }else {
                        textView.setText(score.getText());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                parentView.addView(view);
            }
        }
        // Position 0 gets _f7f9fc, position 1 white, position 2 _f7f9fc again.
        helper.setBackgroundColor(R.id.ll_parent, ZJApplication.getContext().getResources().getColor(color[helper.getAdapterPosition()%2]));
    }
}
