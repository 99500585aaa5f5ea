/*
 * Shows a scrolling list of exam summaries, one card per exam, with an optional header view at the
 * top. The adapter keeps its own copy of the summaries. When a header is set, it takes position 0
 * and every card moves down one position; getItemCount, getItemViewType, onBindViewHolder and the
 * click handler all allow for this. Each card lists the exam's lesson scores two to a row, and
 * tapping it opens ExamAllLessonDetailActivity for that exam. Neither setData nor setHeadView
 * notifies the RecyclerView, so callers must call notifyDataSetChanged afterwards.
 */
package com.welrora.app.ui.exam;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.exam.model.ExamAllLessonsSummary;
import com.welrora.app.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExamAllLessonSummaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, filled only through setData; the inner holder reads it directly when a card is
     * tapped.
     */
    List<ExamAllLessonsSummary> summaryList;
    /**
     * Passed unchanged as the CLASS_NAME extra to the detail screen; null until setClassName is
     * called.
     */
    private String className;
    /**
     * Optional header; when non-null it is shown at adapter position 0 and adds one to the item
     * count.
     */
    private View headView;

    public ExamAllLessonSummaryListAdapter() {
        this.summaryList = new ArrayList<>();
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Copies the given items into the existing list instead of keeping the caller's list, so later
     * changes to the argument do not reach the adapter; a null argument throws from addAll.
     */
    public void setData(List<ExamAllLessonsSummary> summaryList) {
        this.summaryList.clear();
        this.summaryList.addAll(summaryList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 is a summary card; type 1 occurs only at position 0 when headView is set, and it
        // wraps that view in a plain holder that is never bound.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_exam_all_lesson_summary, parent, false);
            holder = new AllLessonViewHolder(view);
        } else {
            final View finalHeadView = this.headView;
            holder = new RecyclerView.ViewHolder(finalHeadView) {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AllLessonViewHolder) {
            // Converts the adapter position to a list index: with a header, position 3 maps to
            // summary 2.
            position = headView != null ? position - 1 : position;
            ((AllLessonViewHolder) holder).setSummary(summaryList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        int viewType = 0;
        // Only position 0 becomes the header, and only when one is set; every other position is a
        // card.
        if (headView != null && position == 0) {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        // Example: three summaries with a header give 4 items, and without one give 3.
        return headView != null ? summaryList.size() + 1 : summaryList.size();
    }

    public class AllLessonViewHolder extends RecyclerView.ViewHolder {
        TextView examTitleTv;
        TextView dateTv;
        TextView classAverageTv;
        TextView gradeAverageTv;
        TextView classRankTv;
        LinearLayout lessonLayout;

        TextView classMaxScoreTv;
        TextView classMinScoreTv;

        /**
         * Fills the card from one summary. Averages use the pattern ###.#, so at most one decimal
         * is shown: 85.0 prints as 85 and 85.46 as 85.5.
         */
        public void setSummary(ExamAllLessonsSummary summary) {
            examTitleTv.setText(summary.getExamName());
            classAverageTv.setText(new DecimalFormat("###.#").format(summary.getAvgScore()));
            gradeAverageTv.setText(new DecimalFormat("###.#").format(summary.getGradeAvgScore()));
            classRankTv.setText(String.format("%d", summary.getGradeRanking()));
            dateTv.setText(DateUtils.getYearMonthDay(summary.getAddTime()));
            classMaxScoreTv.setText(summary.getMaxScore()+"");
            classMinScoreTv.setText(summary.getMinScore()+"");

            // Holders are reused for different summaries, so rows added for the previous summary
            // must be removed before new ones are added, or they would pile up.
            lessonLayout.removeAllViews();

            if (summary.getLessonScoreList() != null) {
                int size = summary.getLessonScoreList().size();

                // two lessons per row
                for (int i = 0; i < size; i += 2) {
                    // Each pass fills one row with lessons i and i+1. Five lessons give passes at
                    // i = 0, 2 and 4, so three rows, and only the left cell of the last row is
                    // filled. The row is inflated without attaching and then added explicitly.
                    LinearLayout lessonRow = (LinearLayout) LayoutInflater.from(itemView.getContext())
                            .inflate(R.layout.view_exam_all_lesson_summary_row, lessonLayout, false);
                    lessonLayout.addView(lessonRow);

                    TextView lessonName1Tv = (TextView) lessonRow.findViewById(R.id.lesson_1_tv);
                    TextView lessonScore1Tv = (TextView) lessonRow.findViewById(R.id.lesson_1_score_tv);
                    TextView lessonRank1Tv = (TextView) lessonRow.findViewById(R.id.lesson_1_rank_tv);
                    //设置rank标识图像
                    ImageView rankImage1 = (ImageView) lessonRow.findViewById(R.id.lesson_1_rank_image);

                    TextView lessonName2Tv = (TextView) lessonRow.findViewById(R.id.lesson_2_tv);
                    TextView lessonScore2Tv = (TextView) lessonRow.findViewById(R.id.lesson_2_score_tv);
                    TextView lessonRank2Tv = (TextView) lessonRow.findViewById(R.id.lesson_2_rank_tv);
                    ImageView rankImage2 = (ImageView) lessonRow.findViewById(R.id.lesson_2_rank_image);

                    rankImage1.setVisibility(View.VISIBLE);
                    lessonName1Tv.setText(summary.getLessonScoreList().get(i).getLessonName());
                    lessonScore1Tv.setText(new DecimalFormat("###.#").format(summary.getLessonScoreList().get(i).getAvgScore()));
                    lessonRank1Tv.setText(String.valueOf(summary.getLessonScoreList().get(i).getGradeRanking()));

                    // Fills the right cell only when a second lesson exists; otherwise the cell
                    // stays as the freshly inflated layout left it.
                    if (summary.getLessonScoreList().size() > i + 1) {
                        rankImage2.setVisibility(View.VISIBLE);
                        lessonName2Tv.setText(summary.getLessonScoreList().get(i + 1).getLessonName());
                        lessonScore2Tv.setText(new DecimalFormat("###.#").format(summary.getLessonScoreList().get(i + 1).getAvgScore()));
                        lessonRank2Tv.setText(String.valueOf(summary.getLessonScoreList().get(i + 1).getGradeRanking()));
                    }
                }
            }
        }


        public AllLessonViewHolder(View itemView) {
            super(itemView);
            examTitleTv = (TextView) itemView.findViewById(R.id.exam_title_tv);
            dateTv = (TextView)itemView.findViewById(R.id.tv_date);
            classAverageTv = (TextView) itemView.findViewById(R.id.class_average_tv);
            gradeAverageTv = (TextView) itemView.findViewById(R.id.grade_average_score_tv);
            classRankTv = (TextView) itemView.findViewById(R.id.class_rank_tv);
            lessonLayout = (LinearLayout) itemView.findViewById(R.id.lesson_layout);
            classMaxScoreTv = (TextView) itemView.findViewById(R.id.class_max_score_tv);
            classMinScoreTv = (TextView) itemView.findViewById(R.id.class_min_score_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned when the holder no longer maps to an item, such as
                    // while it is being removed, so the tap is ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    // Applies the same header offset as onBindViewHolder.
                    adapterPosition = headView != null ? adapterPosition - 1 : adapterPosition;
                    ExamAllLessonsSummary summary = summaryList.get(adapterPosition);

                    Intent intent = new Intent(v.getContext(), ExamAllLessonDetailActivity.class);
                    intent.putExtra("CLASS_ID", summary.getClassId());
                    intent.putExtra("EXAM_ID", summary.getExamId());
                    // The exam name is sent under the LESSON_NAME key, and CLASS_NAME carries
                    // whatever setClassName last stored.
                    intent.putExtra("LESSON_NAME", summary.getExamName());
                    intent.putExtra("CLASS_NAME", className);
                    v.getContext().startActivity(intent);
                }
            });
        }
    }
}
