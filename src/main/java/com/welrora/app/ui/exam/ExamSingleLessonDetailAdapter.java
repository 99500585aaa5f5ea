/*
 * Binds one row per ScoreWithRank into a RecyclerView table of scores and rankings. setData copies
 * the caller's list into the adapter's own list, and onCreateViewHolder inflates a row layout and
 * wraps it in ViewHolder. onBindViewHolder then hands the item and its position to
 * ViewHolder.setScore, which fills in the score, the class rank, the grade rank and how each rank
 * changed since the previous exam.
 */
package com.welrora.app.ui.exam;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.exam.model.ScoreWithRank;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExamSingleLessonDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView scoreTv;
        TextView rankTv;
        ImageView diffImage;
        TextView diffTv;
        TextView gradeRankTv;
        TextView gradeDiffTv;
        ImageView gradeDiffImage;

        /**
         * A score of -1 marks a row with no score, so every cell shows a placeholder and both
         * change arrows are hidden. Any other score is formatted with at most one decimal, so 92.0
         * shows as 92 and 88.46 as 88.5.
         */
        public void setScore(ScoreWithRank score, int position) {
            // Even positions use the first entry of color and odd positions use the second, which
            // stripes the rows.
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(color[position%2]));
            if(score.getScore()==-1){
                scoreTv.setText("缺考");
                rankTv.setText("-");
                diffTv.setText("-");
                diffImage.setVisibility(View.GONE);
                gradeRankTv.setText("-");
                gradeDiffTv.setText("-");
                gradeDiffImage.setVisibility(View.GONE);
            }else{
                scoreTv.setText((new DecimalFormat("###.#"))
                        .format(score.getScore()));
                rankTv.setText(String.valueOf(score.getRanking()));
                // A lower ranking number is better, so a negative diff means the student moved up.
                // A previous rank of 5 and a current rank of 3 give diff -2, which shows as 2 with
                // the up arrow. A previous ranking of 0 counts as no earlier result, so the cell
                // shows a dash and the arrow is hidden, the same as for an unchanged rank.
                int diff = score.getRanking() - score.getPrevRanking();
                diffTv.setText(score.getPrevRanking()==0||diff==0?"-":String.valueOf(Math.abs(diff)));
                diffImage.setVisibility(score.getPrevRanking()==0||diff==0?View.GONE:View.VISIBLE);
                if (diff < 0) {
                    diffImage.setImageResource(R.mipmap.score_ranking_up);
                } else {
                    diffImage.setImageResource(R.mipmap.score_ranking_down);
                }
                gradeRankTv.setText(String.valueOf(score.getGradeRanking()));
                // The grade rank change reuses diff and follows the same rules as the class rank
                // above.
                diff = score.getGradeRanking() - score.getPrevGradeRanking();
                gradeDiffTv.setText(score.getPrevGradeRanking()==0||diff==0?"-":String.valueOf(Math.abs(diff)));
                gradeDiffImage.setVisibility(score.getPrevGradeRanking()==0||diff==0?View.GONE:View.VISIBLE);
                if(diff < 0){
                    gradeDiffImage.setImageResource(R.mipmap.score_ranking_up);
                }else{
                    gradeDiffImage.setImageResource(R.mipmap.score_ranking_down);
                }
            }
        }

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

    private static int[] color = {R.color._f7f9fc, R.color.white_color};

    List<ScoreWithRank> scoreWithRankList = new ArrayList<>();

    /**
     * Clears and refills the adapter's own list, so later changes to the caller's list do not
     * reach the adapter.
     */
    public void setData(List<ScoreWithRank> scoreWithRankList) {
        this.scoreWithRankList.clear();
        this.scoreWithRankList.addAll(scoreWithRankList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_table_score_with_rank_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setScore(scoreWithRankList.get(position),position);
        }
    }

    @Override
    public int getItemCount() {
        return scoreWithRankList.size();
    }
}
