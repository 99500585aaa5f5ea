package com.welrora.app.utils;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

/**
 * The app's one cookie store (kept in preferences), shared by every loopj request.
 */
public class MyPersistentCookieStore extends PersistentCookieStore {
    private static MyPersistentCookieStore sDefault;

    public MyPersistentCookieStore(Context context) {
        super(context);
    }

    public static synchronized MyPersistentCookieStore getDefault(Context context) {
        if (sDefault == null) {
            sDefault = new MyPersistentCookieStore(context.getApplicationContext());
        }
        return sDefault;
    }

    public void removeAll() {
        clear();
    }
}
