/*
 * Shows a numbered, striped list of student names for ScoreWithRank items through
 * BaseQuickAdapter, whose convert callback fills each row. Tapping a name opens
 * StudentExamDetailActivity for that student.
 */
package com.welrora.app.ui.exam;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.exam.model.ScoreWithRank;

import java.util.List;

public class ExamSingleNameAdapter extends BaseQuickAdapter<ScoreWithRank,BaseViewHolder> {
    private Activity activity;
    private int[] color = {R.color._f7f9fc, R.color.white_color};
    /**
     * When true, rows are numbered counting down from the list size instead of counting up from 1.
     */
    private boolean isDescNo;

    public ExamSingleNameAdapter(@Nullable List<ScoreWithRank> data, Activity activity) {
        super(R.layout.adapter_exam_single_name, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, ScoreWithRank item) {
        if(isDescNo){
            // With 30 items, position 0 shows 30 and position 29 shows 1, while the ascending
            // branch shows 1 through 30.
            holder.setText(R.id.name_tv, String.format("%d  %s", getData().size() - holder.getAdapterPosition(),
                    item.getStudentName()));
        }else{
            holder.setText(R.id.name_tv,String.format("%d  %s",holder.getAdapterPosition() + 1,item.getStudentName()));
        }
        holder.setBackgroundColor(R.id.name_tv, ZJApplication.getContext().getResources()
                .getColor(color[holder.getAdapterPosition()%2]));
        holder.setOnClickListener(R.id.name_tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is captured on each binding, so a reused row opens the student it was
                // last bound to.
                Intent intent = new Intent(activity,StudentExamDetailActivity.class);
                intent.putExtra("STUDENT_ID",item.getStudentId());
                intent.putExtra("STUDENT_NAME",item.getStudentName());
                activity.startActivity(intent);
            }
        });
    }

    public void setIsDescNo(boolean isDescNo) {
        this.isDescNo = isDescNo;
    }
}
