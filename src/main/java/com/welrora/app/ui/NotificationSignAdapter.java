/*
 * Feeds a RecyclerView with one row per ParentSign showing the student name. A single footer row
 * follows, showing either a progress bar or a hint depending on hasMore. The owning activity calls
 * setData or setHasMore and must then call notifyDataSetChanged itself, since neither method
 * notifies. getItemViewType picks the row type, and onCreateViewHolder switches on it to inflate
 * the matching layout.
 */
package com.welrora.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.logic.notification.ParentSign;

import java.util.ArrayList;
import java.util.List;

public class NotificationSignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    List<ParentSign> signList = new ArrayList<ParentSign>();
    boolean hasMore = false;

    /**
     * Copies the given items into the adapter's own list, replacing earlier contents, so later
     * changes to the caller's list are not seen here.
     */
    public void setData(List<ParentSign> signList, boolean hasMore) {
        this.signList.clear();
        this.signList.addAll(signList);
        this.hasMore = hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_FOOTER:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false);
                holder = new FooterViewHolder(v);
                break;
            case TYPE_ITEM:
                View v_item = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_notification_sign_item, parent, false);
                holder = new ViewHolder(v_item);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For item rows the position equals the list index; the footer row reads only hasMore.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setSign(signList.get(position));
        }
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).pb.setVisibility(hasMore ? View.VISIBLE : View.GONE);
            ((FooterViewHolder) holder).tvHint.setVisibility(!hasMore ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer at all; otherwise one extra slot is added, so 3 signs give
        // a count of 4.
        return signList.size() == 0 ? 0 : signList.size() + 1;
    }

    /**
     * 设置FooterType
     */
    @Override
    public int getItemViewType(int position) {
        // The footer sits at position size: with 3 signs, positions 0 to 2 are items and position
        // 3 is the footer.
        if (position == signList.size())
            return TYPE_FOOTER;
        else
            return TYPE_ITEM;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.stu_name_tv);
        }

        public void setSign(ParentSign sign) {
            if (sign != null) {
                tvName.setText(sign.getStudentName());
            }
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
}
