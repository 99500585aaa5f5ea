/*
 * Watches one view's global layout passes to decide whether the soft keyboard is open. It keeps
 * the last seen state in keyboardVisible and calls the listener only when that state flips.
 * registerView installs the layout listener and returns this so that setmVisibilityListener can be
 * chained; the fragment and activity variants simply pick the view. The matching unregister method
 * must be given the same fragment or activity to remove the listener.
 */
package com.welrora.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports soft keyboard visibility changes by comparing the root view height
 * with the visible display frame of a registered view.
 */
public class SoftKeyboardListener {
    /**
     * This many pixels must be hidden from the visible frame before the keyboard counts as shown,
     * and smaller gaps count as hidden.
     */
    private static final int SOFT_KEY_BOARD_MIN_HEIGHT = 180;

    /**
     * Holds only the listener from the most recent registerView call, so each instance should
     * watch one view at a time. The unregister methods remove this one listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    private KeyboardVisibilityListener mVisibilityListener;
    /**
     * Starts false, so a layout pass made while the keyboard is already closed reports nothing.
     */
    private boolean keyboardVisible = false;

    public SoftKeyboardListener() {
    }

    public SoftKeyboardListener registerFragment(final Fragment fragment) {
        // The fragment's view must already exist, because getView returns null before it is
        // created.
        return registerView(fragment.getView());
    }

    public void unregisterFragment(final Fragment fragment) {
        if (onGlobalLayoutListener != null) {
            fragment.getView().getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
        }
    }

    public SoftKeyboardListener registerActivity(Activity activity) {
        // android.R.id.content is the activity's content container.
        return registerView(activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public void unregisterActivity(Activity activity) {
        final View parentLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        parentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
    }

    public SoftKeyboardListener registerView(final View parentLayout) {
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                parentLayout.getWindowVisibleDisplayFrame(r);

                // For example, a root height of 1920 and a visible frame from 0 to 1100 leave 820
                // hidden pixels. That is above 180, so the keyboard counts as visible.
                if ((parentLayout.getRootView().getHeight() - (r.bottom - r.top)) > SOFT_KEY_BOARD_MIN_HEIGHT) {
                    // The flag check turns repeated layout passes into a single callback per
                    // change.
                    if(!keyboardVisible) {
                        keyboardVisible = true;

                        if(mVisibilityListener != null) {
                            mVisibilityListener.onVisibilityChanged(true);
                        }
                    }
                } else {
                    if(keyboardVisible) {
                        keyboardVisible = false;
                        if(mVisibilityListener != null) {
                            mVisibilityListener.onVisibilityChanged(false);
                        }
                    }
                }
            }
        };
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        return this;
    }

    /**
     * May be called before or after registering, because the layout listener reads the field on
     * each pass.
     */
    public SoftKeyboardListener setmVisibilityListener(KeyboardVisibilityListener listener) {
        mVisibilityListener = listener;
        return this;
    }

    public interface KeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
