/*
 * Fills a RecyclerView table of one student's exam results, one row per ExamScoreDetail. setData
 * copies the caller's entries into the adapter's own list, getItemCount reports its size, and
 * onBindViewHolder hands the entry at each position to the ViewHolder. The ViewHolder's setScore
 * writes the score, the class and grade rankings, and how far each ranking moved from its previous
 * value. Rows alternate between two background colours by position.
 */
package com.welrora.app.ui.exam;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.exam.model.ExamScoreDetail;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StudentExamSingleLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    /**
     * Row backgrounds indexed by position % 2: even positions get _f7f9fc and odd ones
     * white_color, e.g. position 3 gives 3 % 2 = 1 and a white row.
     */
    private static int[] color = new int[]{R.color._f7f9fc, R.color.white_color};

    /**
     * Owned by the adapter; setData replaces its contents rather than the reference, so later
     * structural changes to the caller's list do not reach it.
     */
    List<ExamScoreDetail> studentExamScoreList = new ArrayList<>();

    /**
     * Clears and then adds every entry, so a second call replaces the rows instead of appending; a
     * null argument makes addAll throw NullPointerException after the old rows are already
     * cleared.
     */
    public void setData(List<ExamScoreDetail> studentExamScoreList) {
        this.studentExamScoreList.clear();
        this.studentExamScoreList.addAll(studentExamScoreList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View v;
        // Both branches wrap the inflated row in the same ViewHolder, whose constructor looks up
        // the score and ranking views by id in that layout.
        if (viewType == TYPE_TITLE) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_table_score_with_rank_title_row, parent, false);
            TextView name = (TextView) v.findViewById(R.id.name_tv);
            name.setText("考试");
            vh = new ViewHolder(v);

        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_table_score_with_rank_row, parent, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        // The position is passed along so setScore can pick the alternating background colour.
        vh.setScore(studentExamScoreList.get(position), position);

    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        return studentExamScoreList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView scoreTv;
        TextView rankTv;
        ImageView diffImage;
        TextView diffTv;
        TextView gradeRankTv;
        TextView gradeDiffTv;
        ImageView gradeDiffImage;

        public void setScore(ExamScoreDetail score, int position) {
            // Set on every bind because a recycled row keeps the colour of the position it showed
            // last.
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(color[position % 2]));
            // A score of -1 marks a missing score and shows a text label instead of a number.
            if (score.getScore() == -1) {
                scoreTv.setText("缺考");
            } else {
                // Pattern ###.# drops a zero fraction and keeps at most one decimal, e.g. 92.0
                // becomes "92" and 88.56 becomes "88.6".
                scoreTv.setText(new DecimalFormat("###.#").format(score.getScore()));
            }


            // A class ranking of 0 means no rank: rank and change both show "-" and the arrow is
            // hidden.
            if (score.getClassRanking() == 0) {
                rankTv.setText("-");
                diffTv.setText("-");
                diffImage.setVisibility(View.GONE);
            } else {
                rankTv.setText(String.valueOf(score.getClassRanking()));
                // A smaller ranking number is better, so a negative diff is a rise: ranking 3
                // after 7 gives diff -4, shown as "4" with the up arrow.
                int diff = score.getClassRanking() - score.getPrevClassRanking();
                // The change is blanked and the arrow hidden when there is no previous ranking (0)
                // or the ranking did not move.
                diffTv.setText(score.getPrevClassRanking() == 0 || diff == 0 ? "-" :
                        String.valueOf(Math.abs(diff)));
                diffImage.setVisibility(score.getPrevClassRanking() == 0 || diff == 0 ?
                        View.GONE : View.VISIBLE);

                // The icon is chosen even when it is hidden; diff 0 falls to the down icon but
                // stays invisible because of the check above.
                if (diff < 0) {
                    diffImage.setImageResource(R.mipmap.ic_ranking_up);
                } else {
                    diffImage.setImageResource(R.mipmap.ic_ranking_down);
                }


            }

            // Grade ranking follows the same rules as the class ranking above, using the grade
            // fields and views.
            if (score.getGradeRanking() == 0) {
                gradeRankTv.setText("-");
                gradeDiffImage.setVisibility(View.GONE);
                gradeDiffTv.setText("-");
            } else {
                gradeRankTv.setText(String.valueOf(score.getGradeRanking()));
                int diff = score.getGradeRanking() - score.getPrevGradeRanking();
                gradeDiffTv.setText(score.getPrevGradeRanking() == 0 || diff == 0 ? "-" :
                        String.valueOf(Math.abs(diff)));
                gradeDiffImage.setVisibility(score.getPrevGradeRanking() == 0 || diff == 0 ? View.GONE : View.VISIBLE);
                if (diff < 0) {
                    gradeDiffImage.setImageResource(R.mipmap.ic_ranking_up);
                } else {
                    gradeDiffImage.setImageResource(R.mipmap.ic_ranking_down);
                }
            }

        }

        /**
         * Looks up the seven views once per row so setScore can reuse them on every bind; each row
         * layout must hold all of these ids.
         */
        public ViewHolder(View v) {
            super(v);
            scoreTv = (TextView) v.findViewById(R.id.score_tv);
            rankTv = (TextView) v.findViewById(R.id.rank_tv);
            diffImage = (ImageView) v.findViewById(R.id.diff_image);
            diffTv = (TextView) v.findViewById(R.id.diff_tv);
            gradeRankTv = (TextView) v.findViewById(R.id.grade_rank_tv);
            gradeDiffTv = (TextView) v.findViewById(R.id.grade_diff_tv);
            gradeDiffImage = (ImageView) v.findViewById(R.id.grade_diff_image);
        }
    }
}
