/*
 * Registers the device with XGPush under an account name built from the current student id, and
 * unregisters it through the application context, so callers need no context to unregister.
 */
package com.welrora.app.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushManager;
import com.welrora.app.ZJApplication;
import com.welrora.app.logic.LogicService;

public class PushUtils {

    public static final String TAG = "PushUtils";

    public static void registerPush(Context ctx) {
        int sid = LogicService.accountManager().loadCurrentStudentId();
        // Student id 42 gives the account "student-42", the name the device is registered under.
        String account = String.format("student-%d", sid);
        Log.d(TAG, "init push, account = " + account);
        XGPushManager.registerPush(ctx, account);
    }

    public static void unregisterPush() {
        XGPushManager.unregisterPush(ZJApplication.getContext());
    }
}
