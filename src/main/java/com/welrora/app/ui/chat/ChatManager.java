/*
 * Ends the current RongIM session when the library returns an instance, and does nothing
 * otherwise.
 */
package com.welrora.app.ui.chat;

import io.rong.imkit.RongIM;

public class ChatManager {

    private static final String TAG = "ChatManager";
    private static int unReadNum = 0;

    public static void logout(){
        if(RongIM.getInstance() !=null) {
            RongIM.getInstance().logout();
        }
    }
}
