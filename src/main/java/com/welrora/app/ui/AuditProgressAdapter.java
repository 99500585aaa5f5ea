/*
 * Renders each JudgeProgressInfo as a row of view_audit_progress_item. Each row shows the group
 * number, a label for the judging type, the teachers taking part and a circular progress value.
 * The teacher line and the percentage both come from the item's teacher list, through
 * jointTeacherName and measureTotalJudgePercent.
 */
package com.welrora.app.ui;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.ui.fragments.teacher.info.JudgeProgressInfo;
import com.welrora.app.ui.fragments.teacher.info.JudgeTeacherInfo;
import com.welrora.app.ui.widget.CircleProgressBar;

import java.util.List;

public class AuditProgressAdapter extends BaseQuickAdapter<JudgeProgressInfo, BaseViewHolder> {
    public AuditProgressAdapter(List<JudgeProgressInfo> data) {
        super(R.layout.view_audit_progress_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JudgeProgressInfo item) {
        helper.setText(R.id.exam_title_tv, "题组: " + item.getNum());
        // Type 1 gets the blue colour pair, and every type other than 1 gets the red pair in the
        // next block. Colours and teacher text are set on every bind, so a recycled row does not
        // keep its previous style.
        if (item.getJudgeType() == 1) {
            helper.setText(R.id.tv_issue_name, "单评");
            helper.setTextColor(R.id.tv_issue_name, ZJApplication.getInstance().getResources().getColor(R.color._5a98f2));
            helper.setBackgroundColor(R.id.tv_issue_name, ZJApplication.getInstance().getResources().getColor(R.color._e3effd));
            helper.setText(R.id.class_average_title_tv, jointTeacherName(item.getTeachers()));
        } else if (item.getJudgeType() == 2) {
            helper.setText(R.id.tv_issue_name, "双评");
        } else if (item.getJudgeType() == 3) {
            helper.setText(R.id.tv_issue_name, "仲裁");
        }
        if (item.getJudgeType() != 1) {
            helper.setTextColor(R.id.tv_issue_name, ZJApplication.getInstance().getResources().getColor(R.color._fe7061));
            helper.setBackgroundColor(R.id.tv_issue_name, ZJApplication.getInstance().getResources().getColor(R.color._ffe7e4));
            helper.setText(R.id.class_average_title_tv, jointTeacherName(item.getTeachers()));
        }
        CircleProgressBar progressBar = helper.getView(R.id.cpb_progress);
        int progressPercent = measureTotalJudgePercent(item.getTeachers());
        progressBar.setProgress(progressPercent);
    }

    private String jointTeacherName(List<JudgeTeacherInfo> teachers){
        StringBuffer teacherBuf = new StringBuffer();
        // Only types 1 and 2 are listed. Type 1 adds the name and its counts, and type 2 adds the
        // name and the arbitration mark. For example, teacher A with 3 of 10 done and arbiter B
        // give "A3/10、B(仲裁)" once the trailing separator is removed.
        for (JudgeTeacherInfo teacher : teachers){
            if (1 == teacher.getType()){
                teacherBuf.append(teacher.getName())
                          .append(teacher.getJudgedCount()).append("/").append(teacher.getJudgedTotal());
                teacherBuf.append("、");
            } else if (2 == teacher.getType()){
                teacherBuf.append(teacher.getName())
                        .append("(仲裁)");
                teacherBuf.append("、");
            }
        }

        // 去掉末尾的分隔符
        if (teacherBuf.length() > 0) {
            // The separator is a single char, so deleting the last char removes exactly that
            // separator. An empty buffer is left unchanged.
            teacherBuf.delete(teacherBuf.length() - 1, teacherBuf.length() + 0);
        }
        return teacherBuf.toString();
    }

    private int measureTotalJudgePercent(List<JudgeTeacherInfo> teachers){
        float judgeTotal = 0;//单评总数量
        float judgeCount = 0;//单评数量
        float judgeArbitTotal = 0;//仲裁总数量
        float judgeArbitCount = 0;//仲裁数量
        int judgeProgressTotal = 0;

        // Type 1 counts go into the single-judging totals and type 2 counts into the arbitration
        // totals; any other type adds nothing.
        for (JudgeTeacherInfo teacher : teachers){
            if (1 == teacher.getType()){
                judgeTotal = judgeTotal + teacher.getJudgedTotal();
                judgeCount = judgeCount + teacher.getJudgedCount();
            } else if (2 == teacher.getType()){
                judgeArbitTotal = judgeArbitTotal + (float) teacher.getJudgedTotal();
                judgeArbitCount = judgeArbitCount + (float) teacher.getJudgedCount();
            }
        }

        // For example, single totals of 20 with 13 done plus arbitration totals of 4 with 1 done
        // give (13 + 1) / 24 * 100 = 58.3, which is cut to 58. With no arbitration, 13 / 20 gives
        // 65. Zero totals leave the result at 0 instead of dividing by zero.
        if (judgeArbitTotal > 0){
            if (judgeTotal > 0 || judgeArbitTotal > 0){
                judgeProgressTotal = (int)((judgeCount + judgeArbitCount) / (judgeTotal + judgeArbitTotal) * 100);
            }
        } else {
            if (judgeTotal > 0){
                judgeProgressTotal = (int)(judgeCount / judgeTotal * 100);
            }
        }

        return judgeProgressTotal;
    }
}
