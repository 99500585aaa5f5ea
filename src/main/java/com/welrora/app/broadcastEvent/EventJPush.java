/*
 * Holds one int action code, set at construction in a public field; three constants supply the
 * values 1, 2 and 3.
 */
package com.welrora.app.broadcastEvent;

public class EventJPush {
    public static final int REFRESH_NOTICE_LIST = 1;
    public static final int REQUSET_GO_NOTICE = 2;
    public static final int REQUSET_GO_NOTICE_NEW = 3;
    public int eventJPushActive;


    public  EventJPush(int eventJpushActive) {
        this.eventJPushActive = eventJpushActive;
    }
}
