/*
 * Builds a teacher's card-record list in a RecyclerView: a status card followed by month cards,
 * with nothing shown when the list is empty. getItemViewType returns the position itself, so
 * onCreateViewHolder inflates the status layout for type 0 and the month layout for every other
 * value. onBindViewHolder then branches on that same position. datas starts null and getItemCount
 * reads its size unchecked, so setDatas must run before the list is laid out. Because each
 * position is its own view type, a recycled month holder is reused only at the position it was
 * made for.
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

/**
 * Teacher list with no plain header. Position 0 is the status card built from the first event of
 * datas.get(0). Positions from 1 on are month cards for datas.get(position - 1).
 */
public class CardListTeacherAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<OneCardInfo> datas;

    public CardListTeacherAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list by reference; no notify call is made here.
     */
    public void setDatas(List<OneCardInfo> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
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
        // Binding is skipped for a null or empty list, which leaves the holder as it was.
        if(datas == null || datas.size() == 0){
            return;
        }
        if (position == 0) {
            HeaderViewHolder2 contentHolder = (HeaderViewHolder2) holder;
            OneCardInfo oneCardInfo = datas.get(0);
            // When the first record has no events, the status card keeps its inflated or earlier
            // text.
            if(oneCardInfo.month_data.size()!= 0){
                OneCardInfo.MonthDataList info =oneCardInfo.month_data.get(0);
                // event_type 1 picks the 离校 label and view_red_gradient, and any other value picks
                // 在校 and view_blue_gradient, each with its own lable1 colour.
                if (info.event_type == 1) {
                    contentHolder.lable2.setText("离校");
                    contentHolder.lable1.setTextColor(0xFFFF4F4F);
                    contentHolder.card_view.setBackgroundResource(R.drawable.view_red_gradient);

                } else {
                    contentHolder.lable2.setText("在校");
                    contentHolder.lable1.setTextColor(0xFF6394F9);
                    contentHolder.card_view.setBackgroundResource(R.drawable.view_blue_gradient);
                }
                // lable3 shows the event time, weekday and day-and-month from DateUtils, joined by
                // single spaces.
                contentHolder.lable3.setText(DateUtils.getTime24(info.event_time)+" "+DateUtils.getWeekOfDate(info.event_time)+" "+DateUtils.getDayAmdMonth(info.event_time));
            }

        }
        else {
            ContentHolder contentHolder = (ContentHolder) holder;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            contentHolder.cardView.setLayoutParams(params);
            // The offset of 1 skips the status card, so datas.get(0) is listed too.
            OneCardInfo onecardInfo = datas.get(position - 1);
            if (!TextUtils.isEmpty(onecardInfo.month)) {
                if (onecardInfo.month.contains("-")) {
                    contentHolder.monthTv.setText(onecardInfo.month.split("-")[1] + "历史记录");
                } else {
                    contentHolder.monthTv.setText(onecardInfo.month + "历史记录");
                }

            } else {
                // Clears the title for an empty or null month, so a reused holder keeps no old
                // text.
                contentHolder.monthTv.setText("");
            }
            if (onecardInfo.month_data.size() > 0) {
                contentHolder.contentLayout.setVisibility(View.VISIBLE);
                // Earlier event rows are removed before new ones are added; without this, a rebind
                // would stack a second set.
                contentHolder.contentLayout.removeAllViews();
                for (int i = 0; i < onecardInfo.month_data.size(); i++) {
                    // Each event gets a freshly inflated row with no parent, added below with
                    // MATCH_PARENT width and height (-1, -1).
                    View v = LayoutInflater.from(context).inflate(R.layout.fragment_onecard_list_child_item,null);
                    AppCompatImageView typeIv = (AppCompatImageView)v.findViewById(R.id.type_iv);
                    AppCompatTextView typeTv = (AppCompatTextView)v.findViewById(R.id.type_tv);
                    AppCompatTextView dayTv = (AppCompatTextView)v.findViewById(R.id.day_tv);
                    AppCompatTextView weekTv = (AppCompatTextView)v.findViewById(R.id.week_tv);
                    AppCompatTextView timeTv = (AppCompatTextView)v.findViewById(R.id.time_tv);
                    OneCardInfo.MonthDataList info = onecardInfo.month_data.get(i);
                    // Type 1 shows card_leave_school with 离校, and any other type shows
                    // card_at_school with 在校.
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
                // With no events, the event area is hidden; its old children are kept but not
                // visible.
                contentHolder.contentLayout.setVisibility(View.GONE);
            }

        }
    }

    // Only position 0 (view type 0) is the header
    @Override
    public int getItemViewType(int position) {
        // For example, position 3 returns 3, which onCreateViewHolder treats as a month card.
        return position;

    }

    /**
     * Requires a non-null datas, since its size is read directly; zero records give zero items, so
     * even the status card is absent.
     */
    @Override
    public int getItemCount() {
        // The status card, when there is a record, then one row per record. For example, 4
        // records give the status card plus 4 month cards.
        return datas.size() > 0 ? datas.size() + 1 : 0;
    }

    /**
     * Holds an item view with no bound fields.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Status card holder; ButterKnife.bind in the constructor fills card_view and the three
     * labels.
     */
    public class HeaderViewHolder2 extends RecyclerView.ViewHolder {
        @Bind(R.id.card_view) RelativeLayout card_view;
        @Bind(R.id.label1) TextView lable1;
        @Bind(R.id.label2) TextView lable2;
        @Bind(R.id.label3) TextView lable3;
        public HeaderViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Month card holder with the title, the event-row container and the card, bound by ButterKnife
     * when constructed.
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
