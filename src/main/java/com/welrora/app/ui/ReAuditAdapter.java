/*
 * Draws each judge record as a grid cell with its fetch-order number and a paper image loaded by
 * the record id; judged records also show a mask and the score.
 */
package com.welrora.app.ui;

import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welrora.app.R;
import com.welrora.app.ui.fragments.teacher.info.TeacherJudgeRecordInfo;

import java.util.List;

public class ReAuditAdapter extends BaseQuickAdapter<TeacherJudgeRecordInfo, BaseViewHolder> {
    public ReAuditAdapter(List<TeacherJudgeRecordInfo> data) {
        super(R.layout.view_reaudit_exam_paper_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherJudgeRecordInfo item) {

        helper.setText(R.id.tv_index, "" + item.getTempIndex());
        // setGone(id, false) hides the view, so an unjudged record (teacherJudgeTime 0 or less)
        // shows neither the mask nor the score.
        if (item.getTeacherJudgeTime() <= 0) {
            helper.setGone(R.id.v_mask, false);
            helper.setGone(R.id.tv_score, false);
        } else {
            helper.setGone(R.id.v_mask, true);
            helper.setGone(R.id.tv_score, true);
            // Show integer if the score is X.0, otherwise we show the original value
            float scoreF = item.getJudgeRecord().getScore();
            String score;
            // For 3.0 the cast gives 3 and 3 - 3.0 is 0, so 3 is shown; for 2.5 the difference is
            // -0.5, so 2.5 is kept.
            if ((int)scoreF - scoreF == 0) {
                score = String.valueOf((int)scoreF);
            } else {
                score = String.valueOf(scoreF);
            }

            helper.setText(R.id.tv_score, score);
        }

        SimpleDraweeView sdv = (SimpleDraweeView) helper.getView(R.id.imv_paper);
        String imageUrl = "http://server.example/api/getUserQuestionImage?userQuestionId=" + item.getId();
        sdv.setImageURI(Uri.parse(imageUrl));
    }
}
