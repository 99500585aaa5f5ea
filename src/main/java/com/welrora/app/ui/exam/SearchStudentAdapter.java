/*
 * Lists student search results in a RecyclerView, followed by one footer row. Students fill
 * positions 0 to n-1 and the footer sits at position n. The footer shows a progress bar while
 * hasMore is true and a hint text otherwise. Tapping a student row opens StudentExamDetailActivity
 * with that student's id and name. setData and setHasMore only change state, so the caller must
 * notify the adapter afterwards.
 */
package com.welrora.app.ui.exam;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrora.app.MySingleton;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.student.StudentSummary;
import com.welrora.app.ui.components.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SearchStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;

    List<StudentSummary> studentSummaryList = new ArrayList<>();
    boolean hasMore = false;

    /**
     * Clears the owned list and copies the given entries into it, so the caller's list object is
     * not kept.
     */
    public void setData(List<StudentSummary> summaries, boolean hasMore) {
        studentSummaryList.clear();
        studentSummaryList.addAll(summaries);
        this.hasMore = hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two codes, which are the only ones
        // getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_FOOTER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false);
                holder = new FooterViewHolder(v);
                break;
            }

            case TYPE_ITEM: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_stutent_item, parent, false);
                holder = new ViewHolder(v);
                break;
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Student rows bind the entry at the same position; the footer position has no entry and
        // only reads hasMore.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setStudentSummary(studentSummaryList.get(position));
        }

        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).pb.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            ((FooterViewHolder) holder).tvHint.setVisibility(hasMore ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the footer when the list is not empty
        return studentSummaryList.size() == 0 ? 0 : studentSummaryList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 students, positions 0 to 2 are items and position 3 is the footer.
        return position == studentSummaryList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvClassName;
        public CircleImageView avatarImage;
        public ViewHolder(View v) {
            super(v);
            tvName = (TextView)v.findViewById(R.id.stu_name_tv);
            tvClassName = (TextView)v.findViewById(R.id.class_name_tv);
            avatarImage = (CircleImageView)v.findViewById(R.id.avatar_image);
        }

        public void setStudentSummary(StudentSummary studentSummary) {
            // A null summary leaves the row's earlier text, image and click listener as they were.
            if(studentSummary != null){
                tvName.setText(studentSummary.getStuName());
                tvClassName.setText(studentSummary.getClassName());
                avatarImage.setImageUrl(studentSummary.getAvatar(), MySingleton.getInstance(ZJApplication.getContext()).getImageLoader());
                // Captured as finals for the listener. The listener is replaced on each bind, so a
                // recycled row opens the student it now shows.
                final int studentId = studentSummary.getStuId();
                final String studengName = studentSummary.getStuName();
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(itemView.getContext(), StudentExamDetailActivity.class);
                        intent.putExtra("STUDENT_ID", studentId);
                        intent.putExtra("STUDENT_NAME", studengName);
                        itemView.getContext().startActivity(intent);
                    }
                });
            }
        }
    }
    public class FooterViewHolder extends RecyclerView.ViewHolder{
        public TextView tvHint;
        public ProgressBar pb;
        /**
         * Looks up the hint and progress bar once, so each bind only toggles their visibility.
         */
        public FooterViewHolder(View itemView){
            super(itemView);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
            pb = (ProgressBar)itemView.findViewById(R.id.progressBar);
        }
    }
}
