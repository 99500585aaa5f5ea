/*
 * Adapts a list of notifications to a RecyclerView with one header at adapter position 0 and one
 * row per notification after it. Because of the header, list index = adapter position - 1
 * everywhere a row is bound or clicked. Clicking a row marks it read, records its id in the stored
 * read list and opens the detail activity for a result, passing the notification as JSON. In
 * parent mode, a long press asks for confirmation and then passes the id to the listener's
 * onDeleteClick. The adapter itself never removes an item.
 */
package com.welrora.app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.account.IAccountManager;
import com.welrora.app.logic.notification.Notification;
import com.welrora.app.ui.NotificationDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公告列表适配器
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code used with startActivityForResult when the detail screen opens, so the hosting
     * activity can match the result in onActivityResult.
     */
    public static final int REQUEST_CODE_NOTIFICATION = 100;

    /**
     * View type ids. getItemViewType returns only TYPE_HEADER and TYPE_ITEM.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    /**
     * Most recently created footer holder, kept so hideFooter can reach it. It stays null until
     * onCreateViewHolder builds a footer.
     */
    private FooterViewHolder footer;

    private Context context;
    /**
     * Backing list. Element i is shown at adapter position i + 1 because the header takes position
     * 0.
     */
    List<Notification> notificationList = new ArrayList<Notification>();
    /**
     * Receives delete requests confirmed in the long-press dialog.
     */
    private OnClickListener listener;

    public NotificationAdapter(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the contents in place by clear then addAll, so the same list object is kept. It
     * does not call any notify method itself, and a null argument makes ArrayList.addAll throw.
     */
    public void setData(List<Notification> notifications) {
        notificationList.clear();
        notificationList.addAll(notifications);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if viewType matches none of the three cases.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_notice_header, parent, false);
                viewHolder = new HeaderViewHolder(v);
            }
            break;
            case TYPE_ITEM: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
                viewHolder = new ViewHolder(v);
            }
            break;
            case TYPE_FOOTER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false);
                // Remembered in the field as well as returned, so hideFooter can update it later.
                footer = new FooterViewHolder(v);
                viewHolder = footer;
            }
            break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders have nothing to bind. A row at position 1 binds
        // notificationList.get(0).
        if (holder instanceof ViewHolder) {
            // 若列表有还有前缀，位置要-1
            ((ViewHolder) holder).setNotification(notificationList.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header. An empty list still reports 1 item, the header alone.
        return notificationList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    /**
     * Row holder for one notification. Its click handlers look the notification up by adapter
     * position rather than using the bound field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitile;
        public TextView tvDesc;
        public TextView tvDate;
        public TextView tvSign;
        public ImageView tvIsRead;
        public ImageView ivType;
        /**
         * Set in setNotification. The click handlers do not read it.
         */
        Notification notification;

        public ViewHolder(View v) {
            super(v);
            tvTitile = (TextView) v.findViewById(R.id.tv_title);
            tvDesc = (TextView) v.findViewById(R.id.tv_desc);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvSign = (TextView) v.findViewById(R.id.tv_sign);
            tvIsRead = (ImageView) v.findViewById(R.id.tv_isRead);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION (-1) occurs while the item is being removed or before layout.
                    // Without this return the lookup would call get(-2).
                    if (position == RecyclerView.NO_POSITION) return;
                    Notification notification = notificationList.get(position - 1);
                    // Updates the model and the row's look immediately, with the same colour and
                    // visibility setNotification uses for read items, so the row looks read
                    // without a rebind.
                    notification.isRead = true;
                    tvTitile.setTextColor(0xFF7E858F);
                    tvIsRead.setVisibility(View.GONE);

                    // Loads the stored read-id list, appends this id and saves it back. Nothing
                    // checks for duplicates, so reopening a notice appends its id again.
                    List<String> readNoticeArray = LogicService.accountManager().loadReadNoticeArray();
                    readNoticeArray.add(String.valueOf(notification.id));
                    LogicService.accountManager().setReadNoticeArray(readNoticeArray);

                    // The detail activity receives the whole notification as a Gson JSON string
                    // under the extra key "NOTIFICATION".
                    Gson gson = new Gson();
                    String notificationJson = gson.toJson(notification);
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(), NotificationDetailActivity.class);
                    intent.putExtra("NOTIFICATION", notificationJson);
                    ((Activity) (view.getContext())).startActivityForResult(intent, REQUEST_CODE_NOTIFICATION);
                }
            });
            // MODE_PARENT：可长按删除
            if (LogicService.accountManager().loadMode() == IAccountManager.MODE_PARENT) {
                // The mode is checked once, when the holder is created. A holder keeps the
                // long-press behaviour that matched the mode at that moment.
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Resources r = v.getContext().getResources();
                        AlertDialog dialog = new AlertDialog.Builder(v.getContext()).setTitle(r.getString(R.string.alert_text))
                                .setPositiveButton(r.getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The position is read again when confirm is pressed,
                                        // because the list may have changed while the dialog was
                                        // open.
                                        int position = getAdapterPosition();
                                        if (position == RecyclerView.NO_POSITION) return;
                                        final Notification notification = notificationList.get(position - 1);
                                        // Only the id is handed over. Removing the row and
                                        // refreshing the list are left to the listener.
                                        listener.onDeleteClick(notification.getId());
                                    }
                                }).setNegativeButton(r.getString(R.string.cancel_text), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setMessage(r.getString(R.string.notification_delete_text)).create();
                        // The dialog can then be closed only through its two buttons, not by back
                        // or an outside tap.
                        dialog.setCancelable(false);
                        dialog.show();
                        // Returning true consumes the long press, so the row's normal click
                        // handler does not also run.
                        return true;
                    }
                });

            }
        }

        public void setNotification(Notification notification) {
            this.notification = notification;
            tvTitile.setText(notification.getTitle());
            tvDesc.setText(notification.getContent());
            // addTime is in seconds and Date wants milliseconds. For example, 1500000000 becomes
            // 1500000000000 ms.
            long timeStamp = notification.getAddTime() * 1000L;
            Date date = new Date(timeStamp);
            // The pattern is formatted in the device's default time zone, so the same timestamp
            // can show a different day on another device.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String tsStr = sdf.format(date);
            tvDate.setText(tsStr);
            // MODE_TEACHER shows signed/needed, e.g. "3/10". MODE_PARENT shows the sign view only while
            // signing is required and signId is 0. Every branch sets visibility because holders
            // are recycled.
            if (LogicService.accountManager().loadMode() == IAccountManager.MODE_TEACHER && notification.isSign != 0) {
                tvSign.setVisibility(View.VISIBLE);
                tvSign.setText(String.format("%d/%d", notification.getSignCount(), notification.getNeedSignNum()));
            } else if (LogicService.accountManager().loadMode() == IAccountManager.MODE_PARENT && notification.isSign != 0 && notification.getSignId() == 0) {
                tvSign.setVisibility(View.VISIBLE);
            }
            else {
                tvSign.setVisibility(View.GONE);
            }

            // Unread rows get the dark title and the unread marker. Read rows get the grey title
            // and hide the marker, matching what the click handler sets.
            if (!notification.isRead) {
                tvTitile.setTextColor(0xFF0A1A4E);
                tvIsRead.setVisibility(View.VISIBLE);
            } else {
                tvTitile.setTextColor(0xFF7E858F);
                tvIsRead.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the footer from loading into the hint text. It does nothing if no footer holder has
     * been created.
     */
    public void hideFooter() {
        if (footer != null) {
            footer.pb.setVisibility(View.GONE);
            footer.tvHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Footer row with a progress bar and a hint text, toggled by hideFooter.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHint;
        public ProgressBar pb;

        public FooterViewHolder(View itemView) {
            super(itemView);
            tvHint = (TextView) itemView.findViewById(R.id.tv_hint);
            pb = (ProgressBar) itemView.findViewById(R.id.progressBar);

        }
    }

    /**
     * Header row at position 0. It has no bound data.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Callback the owner implements to carry out a deletion after the user confirms.
     */
    public interface OnClickListener {
        void onDeleteClick(int notificationId);
    }
}
