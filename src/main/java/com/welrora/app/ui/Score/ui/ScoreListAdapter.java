/*
 * Fills a RecyclerView with one header row followed by one card per exam entry. Position 0 is
 * always the header, and any later position p maps to datas.get(p - 1), so getItemCount,
 * getItemViewType and onBindViewHolder all rely on that offset of one. getItemViewType returns 0
 * for the header, 1 for exams with more than two score details, 2 for the rest and -1 for null
 * entries, and onCreateViewHolder turns both 2 and -1 into the view_score_2 layout.
 * onBindViewHolder fills each card from the exam's first score detail, shows a school-year divider
 * where the year changes, and wires taps that record the exam as read or open the chart screen.
 */
package com.welrora.app.ui.Score.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.exam.model.Exam;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.ui.chart.ParentChartActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScoreListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * A null entry is allowed and renders as a hidden card; any non-null entry is expected to have
     * a non-null exam and scoreDetailList.
     */
    private List<ExamData> datas;


    private List<String> itemList = new ArrayList<>();

    public ScoreListAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Only the caller's list reference is stored and nothing is notified, so the caller must
     * refresh the adapter. It must also call this before the first layout, because getItemCount
     * reads datas directly.
     */
    public void setDatas(List<ExamData> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        ExamData exam = datas.get(position - 1);
        if (exam == null) {
            return -1;
        }
        // Example: three details (a headline score plus two more) give type 1 and the layout with
        // the child list; one or two details give type 2.
        if (exam.scoreDetailList.size() > 2) {
            return 1;
        }
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.fragment_student_score_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(viewType == 1 ? R.layout.view_score_1 : R.layout.view_score_2, parent, false);
            holder = new ContentHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header listener is set again on each bind and opens LessonScoreActivity through the
        // adapter's context.
        if (position == 0) {
            HeaderViewHolder contentHolder = (HeaderViewHolder) holder;
            contentHolder.btn_showLessonScore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, LessonScoreActivity.class);
                    context.startActivity(intent);
                }
            });
        } else {
            final ContentHolder contentHolder = (ContentHolder)holder;
            final ExamData examData = datas.get(position - 1);

            // A recycled holder keeps whatever it showed before, but a null entry hides the whole
            // card, so that old content is never seen.
            if (examData == null) {
                contentHolder.cardView.setVisibility(View.GONE);
            } else {
                final Exam examInfo = examData.exam;

                int gradeYear = examInfo.gradeYear;
                // For a gradeYear Y this yields "Y-(Y+1)学年", used both as the divider text and as
                // the prefix of the exam title.
                final String grade = gradeYear + "-" + (gradeYear + 1) + "学年";
                // The first exam row always opens a divider. Later rows show one only when the
                // entry above is null or belongs to a different gradeYear, so a run of exams from
                // the same year shares one divider.
                if (position == 1) {
                    contentHolder.viewGradeDivision.setVisibility(View.VISIBLE);
                    contentHolder.txtGradeDivision.setText(grade);
                } else if (position > 1) {
                    Log.d("grade" + position, gradeYear + "__" + datas.get(position - 1).exam.gradeYear);
                    if (datas.get(position - 2) == null || gradeYear != datas.get(position - 2).exam.gradeYear) {
                        contentHolder.viewGradeDivision.setVisibility(View.VISIBLE);
                        contentHolder.txtGradeDivision.setText(grade);
                    } else {
                        // The else branch has to reset the text and hide the divider, because a
                        // recycled holder may still show one from an earlier binding.
                        contentHolder.txtGradeDivision.setText("");
                        contentHolder.viewGradeDivision.setVisibility(View.GONE);
                    }
                }

                contentHolder.label1.setText(grade + examInfo.examName);

                Calendar c = Calendar.getInstance();
                int thisYear = c.get(Calendar.YEAR);

                // The "new" badge appears only for unread exams whose gradeYear equals the
                // device's current calendar year.
                if (examData.isRead == false && gradeYear == thisYear) {
                    contentHolder.imgNewIcon.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.imgNewIcon.setVisibility(View.GONE);
                }

                contentHolder.label2.setText(examInfo.examDate);


                // Element 0 is the headline score for the card, and any children further down are
                // built from element 1 onward.
                ExamScoreDetail examScoreDetail = examData.scoreDetailList.get(0);

                // Trims a trailing ".0", so 95.0 shows as "95" while 95.5 stays unchanged.
                contentHolder.label3.setText(
                        String.valueOf(examScoreDetail.getScore())
                                .replaceAll("\\.0$", ""));

                // A class average of zero or below leaves the field blank instead of showing 0.
                contentHolder.label6.setText(
                        (examScoreDetail.getClassAvgScore() > 0 ? String.valueOf(examScoreDetail.getClassAvgScore()) : ""));

                // A positive is_ranking shows both the class and grade rank blocks; otherwise both
                // are hidden together.
                if (examScoreDetail.getIs_ranking() > 0) {

                    contentHolder.viewLabel8.setVisibility(View.VISIBLE);
                    contentHolder.label8.setText(String.valueOf(examScoreDetail.getClassRanking()));

                    // A smaller rank number is better, so a rank of 5 against a previous 8 shows
                    // score_up. A previous rank of 0 or below means there is nothing to compare,
                    // and the equal icon is shown.
                    if (examScoreDetail.getPrevClassRanking() <= 0) {
                        contentHolder.img8.setImageResource(R.mipmap.score_equal);
                    } else {
                        if (examScoreDetail.getClassRanking() == examScoreDetail.getPrevClassRanking()) {
                            contentHolder.img8.setImageResource(R.mipmap.score_equal);
                        } else if (examScoreDetail.getClassRanking() < examScoreDetail.getPrevClassRanking()) {
                            //up
                            contentHolder.img8.setImageResource(R.mipmap.score_up);
                        } else {
                            //down
                            contentHolder.img8.setImageResource(R.mipmap.score_down);
                        }
                    }

                    //grade_ranking
                    contentHolder.viewLabel9.setVisibility(View.VISIBLE);
                    contentHolder.label9.setText(String.valueOf(examScoreDetail.getGradeRanking()));

                    // Grade ranking follows the same rules as class ranking: no previous rank or
                    // the same rank shows equal, and a smaller number shows up.
                    if (examScoreDetail.getPrevGradeRanking() <= 0) {
                        contentHolder.img9.setImageResource(R.mipmap.score_equal);
                    } else {
                        if (examScoreDetail.getGradeRanking() == examScoreDetail.getPrevGradeRanking()) {
                            contentHolder.img9.setImageResource(R.mipmap.score_equal);
                        } else if (examScoreDetail.getGradeRanking() < examScoreDetail.getPrevGradeRanking()) {
                            //up
                            contentHolder.img9.setImageResource(R.mipmap.score_up);
                        } else {
                            //down
                            contentHolder.img9.setImageResource(R.mipmap.score_down);
                        }
                    }

                } else {
                    contentHolder.viewLabel8.setVisibility(View.GONE);
                    contentHolder.viewLabel9.setVisibility(View.GONE);
                }


                //保障第一个不是总分
                if (examData.scoreDetailList.size() > 2) {
                    // The container is cleared first because a recycled type-1 holder still holds
                    // children from another exam. Without this, rows would pile up.
                    contentHolder.scrollView.removeAllViews();

                    for (int i = 1; i < examData.scoreDetailList.size(); i++) {
                        ExamScoreDetail item = examData.scoreDetailList.get(i);

                        View view = LayoutInflater.from(context).inflate(R.layout.view_score_1_child, null);
                        TextView label1 = (TextView) view.findViewById(R.id.label1);
                        TextView label2 = (TextView) view.findViewById(R.id.label2);

                        // A score of -1 is shown as the absent mark "缺考", and any other value goes
                        // through plain string concatenation without trimming ".0".
                        label1.setText((item.getScore() == -1) ? "缺考" : "" + item.getScore());
                        label2.setText(item.getLessonName());

                        contentHolder.scrollView.addView(view);
                    }


                }

                // The holder's badge is copied into a final local so the anonymous listener can
                // hide it.
                final ImageView imgNewIcon = contentHolder.imgNewIcon;
                contentHolder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int studentId = LogicService.accountManager().loadCurrentStudentId();
                        // isRead is set on the shared ExamData, so later rebinds of this row keep
                        // the badge hidden.
                        examData.isRead = true;
                        imgNewIcon.setVisibility(View.GONE);
                        // remember this exam as read for the current student
                        List<String> ls = LogicService.accountManager().loadReadScoreArray();
                        // The read key joins the student id and exam id, for example student 12
                        // and exam 345 give "12_345". It is appended to the stored list and saved
                        // back through the account manager.
                        String cookieString = String.valueOf(studentId + "_" + examData.exam.examId);
                        ls.add(cookieString);
                        LogicService.accountManager().setReadScoreArray(ls);

                        Intent intent = new Intent();
                        intent.setClass(view.getContext(), ScoreDetailActivity.class);
                        // The detail screen is opened with the exam's id under the extra key
                        // EXAM_ID.
                        intent.putExtra("EXAM_ID", examData.exam.examId);
                        context.startActivity(intent);
                    }
                });
                // The chart link is visible only for exams with a nonzero exam_group_id, though
                // its listener is attached in every case.
                contentHolder.tvChartDetail.setVisibility(examData.exam.exam_group_id != 0 ? View.VISIBLE : View.GONE);
                contentHolder.tvChartDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(view.getContext(), ParentChartActivity.class);
                        // The whole ExamData is passed as an extra, which for this putExtra
                        // overload requires it to be Serializable or Parcelable.
                        intent.putExtra("zj_exam", examData);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty list still yields a single row showing only
        // the header.
        return datas.size() + 1;
    }

    /**
     * ContentHolder is static and is shared by the type 1, 2 and -1 layouts; ButterKnife fills its
     * fields in the constructor.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imgNewIcon)
        ImageView imgNewIcon;
        @Bind(R.id.label1)
        TextView label1;
        @Bind(R.id.label2)
        TextView label2;
        @Bind(R.id.label3)
        TextView label3;
        @Bind(R.id.label6)
        TextView label6;
        @Bind(R.id.label7)
        TextView label7;
        @Bind(R.id.label8)
        TextView label8;
        @Bind(R.id.label9)
        TextView label9;
        @Bind(R.id.img8)
        ImageView img8;
        @Bind(R.id.img9)
        ImageView img9;
        @Bind(R.id.scrollView)
        LinearLayout scrollView;
        @Bind(R.id.card_view)
        LinearLayout cardView;

        @Bind(R.id.txt_grade_division)
        TextView txtGradeDivision;
        @Bind(R.id.view_grade_division)
        LinearLayout viewGradeDivision;
        @Bind(R.id.view_label_8)
        LinearLayout viewLabel8;
        @Bind(R.id.view_label_9)
        LinearLayout viewLabel9;
        @Bind(R.id.tvChartDetail)
        TextView tvChartDetail;

        public ContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * HeaderViewHolder is a non-static inner class, so each instance holds a reference to its
     * adapter.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.btn_showLessonScore)
        TextView btn_showLessonScore;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
