/*
 * Renders one grading block per row for the audit and arbitration lists. Each row shows a lesson
 * and exam summary only when it starts a new run of that pair. It also shows full marks, group
 * number, judged/total counts, a two-decimal percentage and a progress bar. The status line shows
 * either a not-started message or the average, maximum and minimum scores given. Clicks on the
 * three action views are registered here and handled by the owning fragment.
 */
package com.welrora.app.ui.fragments.teacher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ui.fragments.teacher.info.TeacherBlockInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class AuditAdapter extends BaseQuickAdapter<TeacherBlockInfo, BaseViewHolder> {

    public AuditAdapter(List<TeacherBlockInfo> data) {
        super(R.layout.view_audit_issue_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherBlockInfo item) {
        int position = helper.getAdapterPosition();
        boolean isFirstGroup = true;
        // A row is first in its group unless the previous row has the same lesson and exam. For
        // example, rows A, A, B show the summary on rows 0 and 2. Out-of-range positions skip the
        // lookup and count as first.
        if (position > 0 && position < getData().size()) {
            TeacherBlockInfo blockInfo = getData().get(position - 1);
            if (item.getLesson().equals(blockInfo.getLesson()) && item.getExam().equals(blockInfo.getExam())) {
                isFirstGroup = false;
            }
        }
        // setGone shows the summary when the flag is true and hides it otherwise.
        helper.setGone(R.id.rl_audit_summary, isFirstGroup);
        helper.setText(R.id.tv_subject_name, item.getExam());
        helper.setText(R.id.tv_issue_name, item.getLesson());
        helper.setText(R.id.class_average_title_tv, "满分" + item.getScore() + "分");
        helper.setText(R.id.exam_title_tv, "题组:" + item.getNum());
        String itemPercent = "0";
        float judged = 0;
        float total = 0;
        try {
            judged = item.getJudgedCount();
            float unjuged = item.getUnJudgedCount();
            total = judged + unjuged;
            // With zero total the percentage stays "0", which avoids a division by zero. For
            // example, judged 3 and unjudged 1 give 75.00.
            if (total > 0f) {
                float percent = (judged / total) * 100f;
                BigDecimal b = new BigDecimal(percent);
                // BigDecimal takes the float's exact binary value, then rounds half-up to two
                // decimals.
                itemPercent = b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            judged = 0;
            total = 0;
            itemPercent = "0";
        }
        helper.setText(R.id.tv_num_progress, item.getJudgedCount() + "/" + (int) total);
        helper.setText(R.id.tv_percent_progress, itemPercent + "%");

        // The bar's maximum is the total, so it fills in proportion to the judged count.
        helper.setProgress(R.id.pb_progress, (int) judged, (int) total);
        if (judged == 0) {
            helper.setText(R.id.tv_status_text, "未开始阅卷");
        } else {
            StringBuffer sb = new StringBuffer();
            double avgSource = 0d;
            try {
                avgSource = item.getAvgScore();
            }catch (Exception e){
                e.printStackTrace();
            }
            // The "#.#" pattern drops a trailing zero, so 7.0 prints as "7".
            sb.append("平均给分").append(new DecimalFormat("#.#").format(avgSource)).append(" ");
            sb.append("最高").append(item.getMaxScore()).append(" ");
            sb.append("最低").append(item.getMinScore());
            helper.setText(R.id.tv_status_text,sb.toString());
        }

        // Only these three child views report clicks to the fragment's OnItemChildClickListener.
        helper.addOnClickListener(R.id.tv_all_progress);
        helper.addOnClickListener(R.id.ll_rescore);
        helper.addOnClickListener(R.id.tv_begin_audit);

    }
}
