/*
 * Renders a list of exam score details as rows of a RecyclerView. The fragment hands in a mode
 * flag and a list through setData, then notifies the adapter. onBindViewHolder passes each item,
 * the shared mode flag and the row position to ViewHolder.setScore, which fills the row's views.
 * The mode decides whether a row's title and icon come from the lesson or from the exam, and
 * getLessonImageId maps a lesson name to its icon.
 */
package com.welrora.app.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.exam.model.ExamScoreDetail;
import com.welrora.app.ui.components.autofittext.AutoFitTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setData copies the caller's items into it, so later changes to the
     * caller's list are not seen until setData is called again.
     */
    List<ExamScoreDetail> scoreDetailList = new ArrayList<ExamScoreDetail>();

    /**
     * Shared by every row; true shows lesson names and lesson icons, false shows exam names and
     * exam icons.
     */
    boolean isSingleExam = true;

    /**
     * Replaces the mode and the contents but does not notify the RecyclerView, so the caller must
     * call notifyDataSetChanged afterwards, as ScoreFragment does.
     */
    public void setData(boolean isExam, List<ExamScoreDetail> scoreDetailList) {


        this.isSingleExam = isExam;

        this.scoreDetailList.clear();
        this.scoreDetailList.addAll(scoreDetailList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, so viewType is ignored; attachToRoot is false because
        // the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_student_score_lesson_item, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates this ViewHolder, so the check always passes here.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setScore(isSingleExam, scoreDetailList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return scoreDetailList.size();
    }

    /**
     * Returns an icon for one of six fixed lesson-name strings; a null, empty or unmatched name
     * falls back to the same icon as the first case.
     */
    protected static int getLessonImageId(String lessonName) {

        int imageId = R.mipmap.ic_subject_chinese;

        if (TextUtils.isEmpty(lessonName) == false) {
            switch (lessonName) {
                case "语文":
                    imageId = R.mipmap.ic_subject_chinese;
                    break;
                case "数学":
                    imageId = R.mipmap.ic_subject_maths;
                    break;
                case "英语":
                    imageId = R.mipmap.ic_subject_english;
                    break;
                case "物理":
                    imageId = R.mipmap.ic_subject_physics;
                    break;
                case "政治":
                    imageId = R.mipmap.ic_subject_politics;
                    break;
                case "化学":
                    imageId = R.mipmap.ic_subject_chemistry;
                    break;
            }
        }
        return imageId;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AutoFitTextView nameTv;
        TextView scoreTv;
        TextView classAvgTv;
        TextView gradeAvgTv;

        //class
        TextView rankTv;
        ImageView diffImage;
        TextView diffTv;

        //grade
        TextView gradeRankTv;
        TextView gradeDiffTv;
        ImageView gradeDiffImage;

        ImageView flagImage;

        /**
         * Fills every view of the row from one score item. Row position 0 gets a distinct icon:
         * the total icon in lesson mode and the major-exam icon in exam mode. The statistics
         * columns depend on getIs_ranking: 0 fills them with dashes and hides the arrows, 1 shows
         * averages, ranks and rank changes, and any other value leaves them as they were.
         */
        public void setScore(boolean isSingleExam, ExamScoreDetail score, int position) {

            if (isSingleExam) {
                flagImage.setImageResource(position == 0 ? R.mipmap.ic_subject_totle : getLessonImageId(score.getLessonName()));
                nameTv.setText(score.getLessonName());
            } else {
                flagImage.setImageResource(position == 0 ? R.mipmap.ic_exam_major : R.mipmap.ic_exam_tests);
                nameTv.setText(score.getExamName());
            }

            // A score of -1 marks a missing value and shows as a dash; otherwise the pattern keeps
            // at most one decimal and drops a trailing zero, so 87.0 shows as 87 and 92.5 as 92.5.
            scoreTv.setText(score.getScore() != -1.0F ? new DecimalFormat("###.#").format(score.getScore()) : "-");

            if (score.getIs_ranking() == 0) {
                classAvgTv.setText("--");
                gradeAvgTv.setText("--");

                rankTv.setText("--");
                diffTv.setText("--");
                diffImage.setVisibility(View.INVISIBLE);

                gradeRankTv.setText("--");
                gradeDiffTv.setText("--");
                gradeDiffImage.setVisibility(View.INVISIBLE);

            } else if (score.getIs_ranking() == 1) {
                classAvgTv.setText(new DecimalFormat("###.#").format(score.getClassAvgScore()));
                gradeAvgTv.setText(new DecimalFormat("###.#").format(score.getGradeAvgScore()));

                rankTv.setText(String.valueOf(score.getClassRanking()));

                // A lower rank number is better, so a negative diff is a rise: rank 5 after rank 8
                // gives diff -3, shown as 3 with the up arrow. A previous rank of 0 is treated as
                // none, so no number and no arrow are shown, and an unchanged rank hides them too.
                int diff = score.getClassRanking() - score.getPrevClassRanking();
                diffTv.setText(score.getPrevClassRanking() == 0 || diff == 0 ? "" : String.valueOf(Math.abs(diff)));
                diffImage.setVisibility(score.getPrevClassRanking() == 0 || diff == 0 ? View.GONE : View.VISIBLE);
                // The image is set even when the arrow is hidden; with diff 0 it gets the down
                // arrow but stays GONE.
                if (diff < 0) {
                    diffImage.setImageResource(R.mipmap.ic_ranking_up);
                } else {
                    diffImage.setImageResource(R.mipmap.ic_ranking_down);
                }

                gradeRankTv.setText(String.valueOf(score.getGradeRanking()));
                // Same rule as for the class rank, applied to the grade rank with the reused diff
                // variable.
                diff = score.getGradeRanking() - score.getPrevGradeRanking();
                gradeDiffTv.setText(score.getPrevGradeRanking() == 0 || diff == 0 ? "" : String.valueOf(Math.abs(diff)));
                gradeDiffImage.setVisibility(score.getPrevGradeRanking() == 0 || diff == 0 ? View.GONE : View.VISIBLE);
                if (diff < 0) {
                    gradeDiffImage.setImageResource(R.mipmap.ic_ranking_up);
                } else {
                    gradeDiffImage.setImageResource(R.mipmap.ic_ranking_down);
                }
            }
        }

        /**
         * Looks up each view once per row so that setScore can reuse them across binds.
         */
        public ViewHolder(View v) {
            super(v);
            nameTv = (AutoFitTextView) v.findViewById(R.id.tv_subject_title);
            scoreTv = (TextView) v.findViewById(R.id.tv_subject_score);
            classAvgTv = (TextView) v.findViewById(R.id.tv_class_avg);
            gradeAvgTv = (TextView) v.findViewById(R.id.tv_grade_avg);

            //class
            rankTv = (TextView) v.findViewById(R.id.rank_tv);
            diffImage = (ImageView) v.findViewById(R.id.diff_image);
            diffTv = (TextView) v.findViewById(R.id.diff_tv);

            //grade
            gradeRankTv = (TextView) v.findViewById(R.id.grade_rank_tv);
            gradeDiffTv = (TextView) v.findViewById(R.id.grade_diff_tv);
            gradeDiffImage = (ImageView) v.findViewById(R.id.grade_diff_image);

            flagImage = (ImageView) v.findViewById(R.id.flag_image);
        }

    }
}
