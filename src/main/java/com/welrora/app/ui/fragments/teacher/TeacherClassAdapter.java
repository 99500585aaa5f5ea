/*
 * Lays out recent-lesson rows with a lesson name and a grade ranking, and sets their margins by
 * adapter position so even and odd items get their outer gap on opposite sides.
 */
package com.welrora.app.ui.fragments.teacher;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.info.ClassRecentLessonInfo;

import java.util.List;

public class TeacherClassAdapter extends BaseQuickAdapter<ClassRecentLessonInfo, BaseViewHolder> {

    /**
     * The margin in pixels is read once from a dimension resource in the constructor and reused
     * for every row.
     */
    private int margin = 0;

    public TeacherClassAdapter(@Nullable List<ClassRecentLessonInfo> data) {
        super(R.layout.view_class_info_lesson_row, data);
        margin = ZJApplication.getContext().getResources().getDimensionPixelSize(R.dimen.class_info_item_margin);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassRecentLessonInfo item) {
        helper.setText(R.id.lesson_name_tv, item.getLessonName());
        helper.setText(R.id.rank_tv,item.getGradeRanking());
        // The casts require both views to sit directly inside a LinearLayout in the row layout.
        LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.lesson_name_tv).getLayoutParams();
        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.rank_tv).getLayoutParams();

        // Position 0 is even, so the name gets no left margin and the rank a right margin;
        // position 1 gets the reverse. NO_POSITION (-1) % 2 is -1, so it takes the odd branch.
        // Both branches set both margins, because rows are recycled across positions.
        if (helper.getAdapterPosition() % 2 == 0) {
            leftLayoutParams.leftMargin = 0;
            rightLayoutParams.rightMargin = margin;
        } else {
            leftLayoutParams.leftMargin = margin;
            rightLayoutParams.rightMargin = 0;
        }
        // Setting the params back requests a new layout, so the changed margins take effect.
        helper.getView(R.id.lesson_name_tv).setLayoutParams(leftLayoutParams);
        helper.getView(R.id.rank_tv).setLayoutParams(rightLayoutParams);
    }
}
