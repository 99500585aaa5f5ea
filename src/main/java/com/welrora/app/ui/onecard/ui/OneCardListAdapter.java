/*
 * Renders each OneCardInfo as one card: a month label and, below it, one inflated child row per
 * month_data entry. Each child row shows an arrive or leave icon, the event name, and the date,
 * weekday and time from DateUtils. setDatas must be called before the list is attached, because
 * getItemCount and onBindViewHolder read the stored list directly. The list is kept by reference,
 * so its owner changes it and calls notifyDataSetChanged. Each bind rebuilds the child rows from
 * scratch.
 */
package com.welrora.app.ui.onecard.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.ui.onecard.domain.OneCardInfo;
import com.welrora.app.utils.DateUtils;

import java.util.List;

public class OneCardListAdapter extends RecyclerView.Adapter {


    private List<OneCardInfo> datas;
    private Context context;

    public OneCardListAdapter(Context context) {
        this.context = context;
    }


    public void setDatas(List<OneCardInfo> datas) {
        this.datas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_onecard_list_item, parent, false);
        return new ContentHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentHolder contentHolder = (ContentHolder) holder;

        RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
        // A new full-width, wrap-content params object is set on every bind, so each card spans
        // the list width.
        contentHolder.cardView.setLayoutParams(lp);

        OneCardInfo oneCardInfo = datas.get(position);
        if (!TextUtils.isEmpty(oneCardInfo.month)) {
            // Every dash is removed, so "yyyy-MM" is shown as "yyyyMM". A month without "-" is
            // shown as it is.
            if (oneCardInfo.month.contains("-")) {
                contentHolder.monthTv.setText(oneCardInfo.month.replace("-", ""));
            } else {
                contentHolder.monthTv.setText(oneCardInfo.month);
            }
        } else {
            contentHolder.monthTv.setText("");
        }

        // month_data must not be null, since size() is called on it directly.
        if (oneCardInfo.month_data.size() > 0) {
            contentHolder.contentLayout.setVisibility(View.VISIBLE);
            // A recycled holder still carries the previous card's rows, so they are removed first;
            // otherwise rows would pile up while scrolling.
            contentHolder.contentLayout.removeAllViews();
            for (int i = 0; i < oneCardInfo.month_data.size(); i++) {
                // Inflated with a null parent, so the child root's own layout params are dropped
                // and the params passed to addView below apply.
                View v = LayoutInflater.from(context).inflate(R.layout.fragment_onecard_list_child_item, null);
                AppCompatImageView typeIv = (AppCompatImageView) v.findViewById(R.id.type_iv);
                AppCompatTextView typeTv = (AppCompatTextView) v.findViewById(R.id.type_tv);
                AppCompatTextView dayTv = (AppCompatTextView) v.findViewById(R.id.day_tv);
                AppCompatTextView weekTv = (AppCompatTextView) v.findViewById(R.id.week_tv);
                AppCompatTextView timeTv = (AppCompatTextView) v.findViewById(R.id.time_tv);
                OneCardInfo.MonthDataList info = oneCardInfo.month_data.get(i);
                // event_type 1 shows the leave icon; every other value, including 0, shows the
                // arrive icon.
                if (info.event_type == 1) {
                    typeIv.setImageResource(R.mipmap.card_leave_school);
                } else {
                    typeIv.setImageResource(R.mipmap.card_arrive_school);
                }
                // With an empty name, the freshly inflated text view keeps the text given in its
                // layout.
                if (!TextUtils.isEmpty(info.event_name))
                    typeTv.setText(info.event_name);
                dayTv.setText(DateUtils.getDayAmdMonth(info.event_time));
                weekTv.setText(DateUtils.getWeekOfDate(info.event_time));
                timeTv.setText(DateUtils.getTime24(info.event_time));
                contentHolder.contentLayout.addView(v, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            // An empty month hides the container; children left from an earlier bind stay in it
            // but are not shown.
            contentHolder.contentLayout.setVisibility(View.GONE);
        }

    }




    @Override
    public int getItemCount() {
        // Requires setDatas to have been called first; the count follows the shared list's current
        // size.
        return datas.size();
    }

    public static class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.month_tv)
        AppCompatTextView monthTv;
        @Bind(R.id.content_layout)
        LinearLayout contentLayout;
        @Bind(R.id.card_view)
        LinearLayout cardView;

        public ContentHolder(View itemView) {
            super(itemView);
            // Fills the three fields once per holder, and onBindViewHolder reuses them.
            ButterKnife.bind(this, itemView);
        }
    }



}
