/*
 * Binds notifications to list rows with a title, content and date. When the title or content is
 * empty, it shows placeholder text in a muted color; otherwise it shows the value in its normal
 * color. The second constructor lets subclasses use their own row layout, which must contain the
 * same view ids.
 */
package com.welrora.app.ui.fragments.teacher;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.notification.Notification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationListAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {

    public NotificationListAdapter(@Nullable List<Notification> data) {
        super(R.layout.adapter_list_notification, data);
    }

    public NotificationListAdapter(int layoutResId, @Nullable List<Notification> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notification item) {
        // TextUtils.isEmpty treats both null and "" as empty; each branch also sets the color,
        // because a recycled row could otherwise keep the grey of an earlier placeholder.
        if(TextUtils.isEmpty(item.getTitle())){
            helper.setText(R.id.tv_title, "(未填写通知标题）");
            helper.setTextColor(R.id.tv_title, ZJApplication.getContext().getResources().getColor(R.color._b0b1b8));
        }
        else {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setTextColor(R.id.tv_title, ZJApplication.getContext().getResources().getColor(R.color._0a1a4e));
        }

        // The content follows the same rule as the title, but its normal color is different.
        if(TextUtils.isEmpty(item.getContent())){
            helper.setText(R.id.tv_content, "(未填写通知正文）");
            helper.setTextColor(R.id.tv_content, ZJApplication.getContext().getResources().getColor(R.color._b0b1b8));
        }else {
            helper.setText(R.id.tv_content, item.getContent());
            helper.setTextColor(R.id.tv_content, ZJApplication.getContext().getResources().getColor(R.color._7e858f));
        }

        // Seconds are converted to milliseconds in long arithmetic; for example 172800 s becomes
        // 172,800,000 ms, and the result is formatted in the default time zone.
        long second = item.getAddTime() * 1000L;
        Date date = new Date(second);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        helper.setText(R.id.tv_date, dateString);
    }
}
