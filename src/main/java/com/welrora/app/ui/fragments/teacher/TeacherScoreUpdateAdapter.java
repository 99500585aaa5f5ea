/*
 * Shows a teacher's exam score history as a RecyclerView list with one extra footer row at the end
 * that holds a progress bar and a hint text. setData replaces the backing list without notifying,
 * so callers must call notifyDataSetChanged afterwards. Tapping a row packs that record's year,
 * class, lesson and exam identifiers into an Intent and opens ScorePublishActivity. hideFooter
 * swaps the footer's spinner for its hint once no more data will arrive.
 */
package com.welrora.app.ui.fragments.teacher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.teacher.model.ExamScoreHistory;
import com.welrora.app.ui.exam.ScorePublishActivity;

import java.util.ArrayList;
import java.util.List;

public class TeacherScoreUpdateAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer is always the last position, and every other position maps one-to-one to an index
     * in historyList.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Holds the most recently created footer holder so hideFooter can reach its views; it stays
     * null until RecyclerView first asks for a footer view.
     */
    private FooterViewHolder mHeader;
    List<ExamScoreHistory> historyList = new ArrayList<>();

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen, and sends no change notification.
     */
    public void setData(List<ExamScoreHistory> list){
        historyList.clear();
        historyList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_FOOTER:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_footer, parent, false);
                mHeader = new FooterViewHolder(v);
                holder = mHeader;
                break;
            case TYPE_ITEM:
                 v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_exam_history_item, parent, false);
                holder = new ViewHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder hd = (ViewHolder) holder;
            hd.setHistory(historyList.get(position));
        } else if (holder instanceof FooterViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size to make room for the footer, so an empty list still yields a
        // single footer row.
        return historyList.size() + 1;
    }
    @Override
    public int getItemViewType(int position) {
        // For example, with three records positions 0 to 2 are items and position 3 is the footer.
        return position==historyList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }
    /**
     * Does nothing if no footer has been created yet.
     */
    public void hideFooter(){
        if (mHeader != null) {
            mHeader.pb.setVisibility(View.GONE);
            mHeader.tvHint.setVisibility(View.VISIBLE);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHint;
        public ProgressBar pb;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
            pb = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitile;
        RelativeLayout draftLayout;
        ExamScoreHistory history;

        public ViewHolder(View v) {
            super(v);
            tvTitile = (TextView) v.findViewById(R.id.exam_name_tv);
            draftLayout = (RelativeLayout) v.findViewById(R.id.draft_layout);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or the
                    // data is being reset, so the click is ignored rather than indexing the list
                    // with -1.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ExamScoreHistory history = historyList.get(position);

                    Intent intent = new Intent(view.getContext(), ScorePublishActivity.class);
                    intent.putExtra("TEACH_YEAR", history.getYear());
                    intent.putExtra("CLASS_NAME", history.getClassName());
                    intent.putExtra("LESSON_NAME", history.getLessonName());
                    intent.putExtra("CLASS_ID", history.getClassId());
                    intent.putExtra("LESSON_ID", history.getLessonId());
                    intent.putExtra("EXAM_ID", history.getExamId());
                    intent.putExtra("EXAM_NAME", history.getExamName());
                    //已发布时隐藏草稿
                    boolean action = history.getIsPublish() != 0;
                    intent.putExtra("HIDE_DRAFT", action);

                    view.getContext().startActivity(intent);
                }
            });
        }

        public void setHistory(ExamScoreHistory history) {
            this.history = history;
            tvTitile.setText(
                    String.format("%d学年%s%s%s", history.getYear(), history.getClassName(),
                            history.getLessonName(), history.getExamName()));
            // The draft marker is shown unless the publish flag is exactly 1.
            draftLayout.setVisibility( history.isPublish == 1?View.GONE:View.VISIBLE);
        }

    }

}
