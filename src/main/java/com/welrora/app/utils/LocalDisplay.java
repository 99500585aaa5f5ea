package com.welrora.app.utils;

import com.welrora.app.ZJApplication;

/**
 * dp to pixel conversion that reads the density from the app's resources on first use, so it
 * needs no init call.
 */
public class LocalDisplay {
    private static float density;

    public static int dp2px(float dp) {
        if (density == 0) {
            density = ZJApplication.getContext().getResources().getDisplayMetrics().density;
        }
        return (int) (dp * density + 0.5f);
    }
}
