package com.welrora.app.utils;

import android.content.Context;

/**
 * Screen metrics of the device.
 */
public class SystemInfoUtils {

    /** Rounds dp to the nearest whole pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getDevicePixelWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
