/*
 * Renders a student's exam results as a table in a RecyclerView. Position 0 is a fixed header row,
 * and each later position shows one ExamScoreDetail. Adapter positions are one ahead of the data
 * list: getItemCount adds the header and onBindViewHolder subtracts it. Each row shows the score,
 * the class rank and the grade rank, and for each rank its change since the previous exam with an
 * up or down arrow. setData copies the given list into the adapter's own list but does not notify
 * the RecyclerView.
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

public class AllReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values that getItemViewType returns and onCreateViewHolder checks.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    List<ExamScoreDetail> studentExamScoreList= new ArrayList<>();

    /**
     * Clears the list before adding, so the data is replaced rather than appended. A null argument
     * would throw from addAll after the old data had already been cleared.
     */
    public void setData(List<ExamScoreDetail> studentExamScoreList){
        this.studentExamScoreList.clear();
        this.studentExamScoreList.addAll(studentExamScoreList);
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView scoreTv;
        ImageView rankImage;
        TextView rankTv;
        ImageView diffImage;
        TextView diffTv;
        ImageView gradeRankImage;
        TextView gradeRankTv;
        TextView gradeDiffTv;
        ImageView gradeDiffImage;

        /**
         * position is the data index. Even indexes get content_bg and odd ones get normal_bg, so
         * the stripes alternate starting from the first exam.
         */
        public void setScore(ExamScoreDetail score,int position) {
            if (position % 2 == 0) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.content_bg));
            }else{
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.normal_bg));
            }
            nameTv.setText(score.getExamName());
            // A score of -1 marks an exam with no result. Every cell except the name is blanked
            // and every arrow is hidden. Holders are reused, so each view has to be reset here or
            // it would keep the values of an earlier row.
            if (score.getScore() == -1) {
                scoreTv.setText("");
                rankTv.setText("");
                rankImage.setVisibility(View.GONE);
                diffTv.setText("");
                diffImage.setVisibility(View.GONE);
                gradeRankTv.setText("");
                gradeRankImage.setVisibility(View.GONE);
                gradeDiffTv.setText("");
                gradeDiffImage.setVisibility(View.GONE);
            }else{
                // "###.#" keeps at most one decimal and drops a trailing zero, so 95.0 shows as
                // "95" and 88.46 shows as "88.5".
                scoreTv.setText(new DecimalFormat("###.#").format(score.getScore()));
                rankTv.setText(String.valueOf(score.getClassRanking()));
                rankImage.setVisibility(View.VISIBLE);
                // diff is the current rank minus the previous rank, so a negative value means a
                // better (smaller) rank. For example, class rank 3 after 7 gives diff -4, shown as
                // "4" with the up arrow.
                int diff = score.getClassRanking()-score.getPrevClassRanking();
                // A previous rank of 0 is treated as no earlier result. In that case, and when the
                // rank is unchanged, the text is "-" and the arrow is hidden.
                diffTv.setText(score.getPrevClassRanking()!=0 && diff!=0 ? String.valueOf(Math.abs(diff)) : "-");
                diffImage.setVisibility(score.getPrevClassRanking()!=0 && diff!=0 ? View.VISIBLE : View.GONE);
                // The icon is set even when it is hidden. A diff of 0 selects the down icon, but
                // the image stays GONE.
                if (diff < 0) {
                    diffImage.setImageResource(R.mipmap.ic_ranking_up);
                } else {
                    diffImage.setImageResource(R.mipmap.ic_ranking_down);
                }

                gradeRankImage.setVisibility(View.VISIBLE);
                gradeRankTv.setText(String.valueOf(score.getGradeRanking()));
                // Applies the same rules as for the class rank, this time to the grade rank and
                // its previous value.
                diff = score.getGradeRanking()-score.getPrevGradeRanking();
                gradeDiffTv.setText(score.getPrevGradeRanking()!=0 && diff!=0 ? String.valueOf(Math.abs(diff)) : "-");
                gradeDiffImage.setVisibility(score.getPrevGradeRanking()!=0 && diff!=0 ? View.VISIBLE : View.GONE);
                if (diff < 0) {
                    gradeDiffImage.setImageResource(R.mipmap.ic_ranking_up);
                } else {
                    gradeDiffImage.setImageResource(R.mipmap.ic_ranking_down);
                }
            }
        }

        /**
         * The header row also gets this holder and the same lookups, but setScore never fills it
         * because onBindViewHolder skips position 0.
         */
        public ViewHolder(View v) {
            super(v);
            nameTv = (TextView) v.findViewById(R.id.name_tv);
            scoreTv = (TextView) v.findViewById(R.id.score_tv);
            rankImage = (ImageView) v.findViewById(R.id.rank_image);
            rankTv = (TextView) v.findViewById(R.id.rank_tv);
            diffImage = (ImageView) v.findViewById(R.id.diff_image);
            diffTv = (TextView) v.findViewById(R.id.diff_tv);
            gradeRankImage = (ImageView) v.findViewById(R.id.grade_rank_image);
            gradeRankTv = (TextView) v.findViewById(R.id.grade_rank_tv);
            gradeDiffTv = (TextView) v.findViewById(R.id.grade_diff_tv);
            gradeDiffImage = (ImageView) v.findViewById(R.id.grade_diff_image);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v;
        ViewHolder vh;
        // create a new view
        if (viewType == TYPE_TITLE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_table_score_with_rank_title_row, parent, false);
            TextView nameTv = (TextView) v.findViewById(R.id.name_tv);
            nameTv.setText("考试");
            vh = new ViewHolder(v);
        }else{
            v  = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_table_score_with_rank_row, parent, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
        // Position 0 is the header and is never bound. Content position n shows list item n-1, and
        // that index also sets the stripe parity in setScore.
        if(position > 0 && holder instanceof ViewHolder) {
            ViewHolder contentHolder = (ViewHolder) holder;
            contentHolder.setScore(studentExamScoreList.get(position - 1),position-1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0)? TYPE_TITLE : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // The extra one is the header row, so an empty list still shows the header.
        return studentExamScoreList.size() + 1;
    }
}
