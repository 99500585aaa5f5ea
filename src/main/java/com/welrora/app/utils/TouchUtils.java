/*
 * Hit-tests touch points against a view's on-screen rectangle or against a circle.
 */
package com.welrora.app.utils;

import android.util.Log;
import android.view.View;

public class TouchUtils {
    public static boolean isTouchInView(View view, float rawX, float rawY) {
        boolean isInView = false;
        if (view != null) {
            int[] coord = new int[2];
            // These are screen coordinates, so rawX and rawY must also be screen-relative, as from
            // MotionEvent.getRawX and getRawY.
            view.getLocationOnScreen(coord);

            int left = coord[0];
            int top = coord[1];

            int right = left + view.getWidth();
            int bottom = top + view.getHeight();

            Log.i("DEBUG", "left : " + left + " top : " + top + " right : " + right + " bottom : " +bottom+ " rawX : " + rawX + " rawY : " + rawY);
            // Bounds are exclusive: for left 100 and width 200, an x of 100 or 300 misses and 150
            // hits. A null view also misses.
            if (rawX > left && rawX < right && rawY > top && rawY < bottom) {
                isInView = true;
            }
        }

        return isInView;
    }

    public static int[] getViewLocationInWindow(View view) {
        int[] coord = new int[2];
        // Returns screen coordinates as {x, y}, not window coordinates.
        view.getLocationOnScreen(coord);

        return coord;
    }

    public static boolean isTouchInCircle(float rawX, float rawY, float circleX, float circleY, float radius) {
        // The boundary is inclusive: a point at (3,4) lies at distance 5 from a center at (0,0),
        // so it hits a radius of 5.
        double distance = Math.sqrt(Math.pow(rawX - circleX, 2) + Math.pow(rawY - circleY, 2));
        return distance <= radius;
    }
}
