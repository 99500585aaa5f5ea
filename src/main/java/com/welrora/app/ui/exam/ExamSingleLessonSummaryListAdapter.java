/*
 * Lists per-exam summaries for one lesson of one class, with an optional header view above them.
 * When setHeadView has supplied a header, getItemCount adds one slot and getItemViewType marks
 * position 0 as type 1. onCreateViewHolder then wraps the header in a bare ViewHolder, while type
 * 0 inflates a summary card; each summary's index is then its adapter position minus one. Tapping
 * a card opens ExamSingleLessonDetailActivity with the exam's ids and name, plus the class and
 * lesson names stored through setClassName and setLessonName.
 */
package com.welrora.app.ui.exam;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.exam.model.ExamSingleLessonSummary;
import com.welrora.app.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExamSingleLessonSummaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is an inner, non-static class so that its click handler can read the adapter's
     * summaryList, headView, className and lessonName.
     */
    public class SingleLessonViewHolder extends RecyclerView.ViewHolder {

        TextView examTitleTv;
        TextView classAverageTv;
        TextView classMaxScoreTv;
        TextView classMinScoreTv;
        TextView gradeAverageTv;
        TextView classRankTv;
        TextView classExamNumTv;
        TextView gradeExamTv;
        TextView passNumTv;
        TextView passRateTv;
        TextView excellentNumTv;
        TextView excellentRateTv;
        TextView tvDate;

        public void setSummary(ExamSingleLessonSummary summary) {
            examTitleTv.setText(summary.getExamName());
            // Scores use at most one decimal, so 76.0 becomes 76 and 76.46 becomes 76.5.
            classAverageTv.setText((new DecimalFormat("###.#"))
                    .format(summary.getAvgScore()));
            classMaxScoreTv.setText((new DecimalFormat("###.#"))
                    .format(summary.getMaxScore()));
            classMinScoreTv.setText((new DecimalFormat("###.#"))
                    .format(summary.getMinScore()));
            gradeAverageTv.setText((new DecimalFormat("###.#"))
                    .format(summary.getGradeAvgScore()));
            classRankTv.setText(String.format("%d", summary.getGradeRanking()));
            classExamNumTv.setText(String.format("%d", summary.getClassNum()));
            gradeExamTv.setText(String.format("%d", summary.getGradeNum()));
            passNumTv.setText(String.format("%d", summary.getPassNum()));
            // The percent pattern multiplies by 100, so a rate of 0.856 shows as 85.6% and 1.0
            // shows as 100%. The rate must therefore be a fraction, not a percentage.
            passRateTv.setText((new DecimalFormat("##.#%"))
                    .format(summary.getPassRate()));
            excellentNumTv.setText(String.format("%d", summary.getGoodNum()));
            excellentRateTv.setText((new DecimalFormat("##.#%"))
                    .format(summary.getGoodRate()));
            tvDate.setText(DateUtils.getYearMonthDay(summary.getAddTime()));
        }

        public SingleLessonViewHolder(View v) {
            super(v);
            examTitleTv = (TextView) v.findViewById(R.id.exam_title_tv);
            classAverageTv = (TextView) v.findViewById(R.id.class_average_tv);
            classMaxScoreTv = (TextView) v.findViewById(R.id.class_max_score_tv);
            classMinScoreTv = (TextView) v.findViewById(R.id.class_min_score_tv);
            gradeAverageTv = (TextView) v.findViewById(R.id.grade_average_score_tv);
            classRankTv = (TextView) v.findViewById(R.id.class_rank_tv);
            classExamNumTv = (TextView) v.findViewById(R.id.class_exam_num_tv);
            gradeExamTv = (TextView) v.findViewById(R.id.grade_exam_num_tv);
            passNumTv = (TextView) v.findViewById(R.id.pass_num_tv);
            passRateTv = (TextView) v.findViewById(R.id.pass_rate_tv);
            excellentNumTv = (TextView) v.findViewById(R.id.excellent_num_tv);
            excellentRateTv = (TextView) v.findViewById(R.id.excellent_rate_tv);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the layout is being updated, so
                    // the tap is ignored instead of indexing the list with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // With a header present, adapter position 3 maps to summary index 2.
                    if (headView != null) position--;
                    ExamSingleLessonSummary summary = summaryList.get(position);
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(), ExamSingleLessonDetailActivity.class);
                    // The exam ids come from the tapped summary, while the class and lesson names
                    // come from the adapter-wide fields, which stay null unless their setters were
                    // called.
                    intent.putExtra("CLASS_ID", summary.getClassId());
                    intent.putExtra("LESSON_ID", summary.getLessonId());
                    intent.putExtra("EXAM_ID", summary.getExamId());
                    intent.putExtra("EXAM_NAME", summary.getExamName());
                    intent.putExtra("CLASS_NAME", className);
                    intent.putExtra("LESSON_NAME", lessonName);
                    view.getContext().startActivity(intent);
                }
            });

        }
    }

    List<ExamSingleLessonSummary> summaryList = new ArrayList<>();
    private String className;
    private String lessonName;
    private View headView;

    public void setClassName(String className) {
        this.className = className;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setData(List<ExamSingleLessonSummary> summaryList) {
        this.summaryList.clear();
        this.summaryList.addAll(summaryList);
    }

    public void setHeadView(View headView) {
        this.headView = headView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 is returned only for the header, so the else branch needs a non-null headView.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_exam_single_lesson_summary, parent, false);
            holder = new SingleLessonViewHolder(v);
        } else {
            // RecyclerView.ViewHolder is abstract, which is why the header view is wrapped in an
            // empty anonymous subclass.
            holder = new RecyclerView.ViewHolder(headView) {
            };
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is not a SingleLessonViewHolder, so it is left unbound, and summary
        // rows shift down by one when a header exists.
        if (holder instanceof SingleLessonViewHolder) {
            ((SingleLessonViewHolder) holder).setSummary(summaryList.get(headView != null ? position - 1 : position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return headView != null && position == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Empty data with a header gives one item: the header alone.
        return headView != null ? summaryList.size() + 1 : summaryList.size();
    }
}
