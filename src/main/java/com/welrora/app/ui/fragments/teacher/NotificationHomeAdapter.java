/*
 * Binds notifications to the home-screen row: an unread marker, the title, the content and a
 * yyyy-MM-dd date built from the add time.
 */
package com.welrora.app.ui.fragments.teacher;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welrora.app.R;
import com.welrora.app.logic.notification.Notification;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationHomeAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {


    public NotificationHomeAdapter(@Nullable List<Notification> data) {
        super(R.layout.adapter_home_notification, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notification item) {
        // The marker's visibility depends only on whether readFlag equals 0.
        helper.setGone(R.id.iv_is_read, item.getReadFlag() == 0);
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());


        // The add time is in seconds, for example 86400 becomes 86,400,000 ms; the 1000L forces
        // long arithmetic, so the product cannot overflow an int.
        long second = item.getAddTime() * 1000L;
        Date date = new Date(second);
        // The date is formatted in the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);
        helper.setText(R.id.tv_date, dateString);
    }
}
