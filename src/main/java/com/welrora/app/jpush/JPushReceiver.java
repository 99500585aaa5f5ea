package com.welrora.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrora.app.broadcastEvent.EventJPush;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush's custom messages. A message tells of new or changed notices, so the open notice
 * list reloads.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new EventJPush(EventJPush.REFRESH_NOTICE_LIST));
        }
    }
}
