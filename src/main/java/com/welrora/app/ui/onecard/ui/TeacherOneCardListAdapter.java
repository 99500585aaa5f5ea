/*
 * Renders each TrackList record as a numbered card showing name, remark and status, with the
 * status colour chosen by event_type. Every bind resets each text and colour, because the holders
 * are recycled. Taps on a card's edit icon are passed to the listener as the item's position, and
 * the fragment uses that position to index the same list.
 */
package com.welrora.app.ui.onecard.ui;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.welrora.app.ui.onecard.domain.TeacherOneCardInfo;

import java.util.List;

public class TeacherOneCardListAdapter extends RecyclerView.Adapter {
	private Context context;
	/**
	 * Set by setDatas, which must run before the RecyclerView asks for the item count.
	 */
	private List<TeacherOneCardInfo.TrackList> datas;
	private OnTeacherOneCardListener onListener;

	/**
	 * 教师“一卡通”监听器
	 */
	public interface OnTeacherOneCardListener{
		public void onClick(int position);
	}

	public TeacherOneCardListAdapter(Context context,OnTeacherOneCardListener listener) {
		this.context = context;
		this.onListener = listener;
	}

	public void setDatas(List<TeacherOneCardInfo.TrackList> datas) {
		this.datas = datas;
	}

	//自定义内部类
	public static class ContentHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.name_tv)
		AppCompatTextView nameTv;
		@Bind(R.id.status_tv)
		AppCompatTextView statusTv;
		@Bind(R.id.mark_tv)
		AppCompatTextView markTv;
		@Bind(R.id.edit_iv)
		AppCompatImageView editIv;
		@Bind(R.id.card_view)
		LinearLayout cardView;
		/**
		 * Read right after binding, before this adapter changes the colour, so it keeps the
		 * layout's original colours for use when event_type is empty.
		 */
		ColorStateList statusDefaultColors;

		public ContentHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			statusDefaultColors = statusTv.getTextColors();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_teacher_onecard_list_item, parent, false);
		return new ContentHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final ContentHolder contentHolder = (ContentHolder) holder;
		// Each bind gives the card full width and content height.
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
				RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.WRAP_CONTENT);
		contentHolder.cardView.setLayoutParams(lp);
		final TeacherOneCardInfo.TrackList oneCardInfo = datas.get(position);
		int index = position;
		// Rows are numbered from 1, so position 0 with name "Li" shows "1    Li".
		index = index + 1;
		if (!TextUtils.isEmpty(oneCardInfo.stu_name)) {
			contentHolder.nameTv.setText(index + "    " + oneCardInfo.stu_name);
		} else {
			// Empty values clear the text, so a recycled holder shows no text from its previous
			// row.
			contentHolder.nameTv.setText("");
		}
		if (!TextUtils.isEmpty(oneCardInfo.mark)) {
			contentHolder.markTv.setText( oneCardInfo.mark);
		} else {
			contentHolder.markTv.setText( "");
		}
		if (!TextUtils.isEmpty(oneCardInfo.event_name)) {
			contentHolder.statusTv.setText( oneCardInfo.event_name);
		} else {
			contentHolder.statusTv.setText( "");
		}
		// event_type "1" uses C1, and any other non-empty value uses C2. An empty type restores the
		// layout's default colour, since holders are recycled.
		if (!TextUtils.isEmpty(oneCardInfo.event_type)) {
			if (oneCardInfo.event_type.equals("1")) {
				contentHolder.statusTv.setTextColor(context.getResources().getColor(R.color.C1));
			} else {
				contentHolder.statusTv.setTextColor(context.getResources().getColor(R.color.C2));
			}
		} else {
			contentHolder.statusTv.setTextColor(contentHolder.statusDefaultColors);
		}
		// A new listener is attached on each bind and captures that bind's position.
		contentHolder.editIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onListener.onClick(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

}
