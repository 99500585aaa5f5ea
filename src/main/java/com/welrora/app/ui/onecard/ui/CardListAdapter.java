/*
 * Builds a card-record list in a RecyclerView from a List of OneCardInfo: position 0 is a plain
 * header, position 1 a status card, and positions from 2 on are month cards. getItemViewType turns
 * a position into one of three types, and onCreateViewHolder inflates the layout for that type.
 * onBindViewHolder picks its branch by position instead, which agrees because the type equals the
 * position for 0 and 1. datas starts null and getItemCount reads it unchecked, so setDatas must be
 * given a list before the list is laid out.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welrora.app.R;
import com.welrora.app.ui.onecard.domain.OneCardInfo;
import com.welrora.app.utils.DateUtils;

import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OneCardInfo> datas;

    public CardListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference without copying it, and makes no notify call.
     */
    public void setDatas(List<OneCardInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.fragment_card_header,parent,false);
            holder = new HeaderViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.fragment_card_header2,parent,false);
            holder = new HeaderViewHolder2(v);
        }
        else {
            View v = LayoutInflater.from(context).inflate(R.layout.fragment_onecard_list_item,parent,false);
            holder = new ContentHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header at position 0 has nothing to bind.
        if (position == 0) {
            HeaderViewHolder contentHolder = (HeaderViewHolder) holder;

        } else if (position == 1) {
            HeaderViewHolder2 contentHolder = (HeaderViewHolder2) holder;
            // The status card always reads datas.get(0); getItemCount only yields a position 1
            // when datas has at least one record.
            OneCardInfo oneCardInfo = datas.get(0);
            // With no events in the first record, the labels keep whatever text they already had.
            if(oneCardInfo.month_data.size()!= 0){
                OneCardInfo.MonthDataList info =oneCardInfo.month_data.get(0);
                // event_type 1 selects the 离校 label with view_red_gradient, and any other value
                // selects the 在校 label with view_blue_gradient, each with its own lable1 colour.
                if (info.event_type == 1) {
                    contentHolder.lable2.setText("离校");
                    contentHolder.lable1.setTextColor(0xFFFF4F4F);
                    contentHolder.card_view.setBackgroundResource(R.drawable.view_red_gradient);

                } else {
                    contentHolder.lable2.setText("在校");
                    contentHolder.lable1.setTextColor(0xFF6394F9);
                    contentHolder.card_view.setBackgroundResource(R.drawable.view_blue_gradient);
                }
                contentHolder.lable3.setText(DateUtils.getTime24(info.event_time)+" "+DateUtils.getWeekOfDate(info.event_time)+" "+DateUtils.getDayAmdMonth(info.event_time));
            }

        }
        else {
            ContentHolder contentHolder = (ContentHolder) holder;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            contentHolder.cardView.setLayoutParams(params);
            // Month cards start at position 2, so the offset maps position 2 to datas.get(0); with
            // 3 records, positions 2 to 4 read indexes 0 to 2.
            OneCardInfo onecardInfo = datas.get(position-2);
            if (!TextUtils.isEmpty(onecardInfo.month)) {
                // The text between the first and second dash is shown before the suffix, e.g.
                // "ab-cd" gives "cd历史记录". A non-empty month with no dash is shown whole.
                if (onecardInfo.month.contains("-")) {
                    contentHolder.monthTv.setText(onecardInfo.month.split("-")[1] + "历史记录");
                } else {
                    contentHolder.monthTv.setText(onecardInfo.month + "历史记录");
                }

            } else {
                // An empty or null month clears the title, so a reused holder shows no stale text.
                contentHolder.monthTv.setText("");
            }
            if (onecardInfo.month_data.size() > 0) {
                contentHolder.contentLayout.setVisibility(View.VISIBLE);
                // Holders are reused, so old event rows are removed first; otherwise each rebind
                // would append another copy of the events.
                contentHolder.contentLayout.removeAllViews();
                for (int i = 0; i < onecardInfo.month_data.size(); i++) {
                    View v = LayoutInflater.from(context).inflate(R.layout.fragment_onecard_list_child_item,null);
                    AppCompatImageView typeIv = (AppCompatImageView)v.findViewById(R.id.type_iv);
                    AppCompatTextView typeTv = (AppCompatTextView)v.findViewById(R.id.type_tv);
                    AppCompatTextView dayTv = (AppCompatTextView)v.findViewById(R.id.day_tv);
                    AppCompatTextView weekTv = (AppCompatTextView)v.findViewById(R.id.week_tv);
                    AppCompatTextView timeTv = (AppCompatTextView)v.findViewById(R.id.time_tv);
                    OneCardInfo.MonthDataList info = onecardInfo.month_data.get(i);
                    // Same event_type rule as the status card: 1 gives card_leave_school with 离校,
                    // and anything else gives card_at_school with 在校.
                    if (info.event_type == 1) {
                        typeIv.setImageResource(R.mipmap.card_leave_school);
                        typeTv.setText("离校");
                    } else {
                        typeIv.setImageResource(R.mipmap.card_at_school);
                        typeTv.setText("在校");
                    }
                    dayTv.setText(DateUtils.getDayAmdMonth(info.event_time));
                    weekTv.setText(DateUtils.getWeekOfDate(info.event_time));
                    timeTv.setText(DateUtils.getTime24(info.event_time));
                    contentHolder.contentLayout.addView(v,new LinearLayout.LayoutParams(-1,-1));
                }
            }
            else{
                // Hides the event area when the month has no events; its earlier children stay in
                // place but are not shown.
                contentHolder.contentLayout.setVisibility(View.GONE);
            }

        }
    }

    // 0: header, 1: latest status, 2: monthly records
    @Override
    public int getItemViewType(int position) {
        // Every position past 1 maps to type 2, for example position 5 gives 2, so all month cards
        // share one holder type.
        return position > 1 ? 2 : position;

    }

    /**
     * One header always, plus the status card when there is at least one record, plus one month
     * card per record: 0 records give 1 item, and 3 records give 5.
     */
    @Override
    public int getItemCount() {
        int add = 1;
        if (datas.size() > 0) {
            add++;
        }
        return datas.size() + add;

    }

    /**
     * Wraps the plain header view and binds no fields.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder2 extends RecyclerView.ViewHolder {
        @Bind(R.id.card_view) RelativeLayout card_view;
        @Bind(R.id.label1)TextView lable1;
        @Bind(R.id.label2)TextView lable2;
        @Bind(R.id.label3)TextView lable3;
        public HeaderViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holds a month card's title, its container for event rows and the card itself, bound by
     * ButterKnife in the constructor.
     */
    public static class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.month_tv)
        AppCompatTextView monthTv;
        @Bind(R.id.content_layout)
        LinearLayout contentLayout;
        @Bind(R.id.card_view)
        LinearLayout cardView;

        public ContentHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

}
