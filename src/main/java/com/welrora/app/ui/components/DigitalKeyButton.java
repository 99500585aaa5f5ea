/*
 * Builds a vertical, centred key from view_digital_key and turns raw touches into press and
 * release notifications. A down sends pressed, and an up or a cancel sends released. A
 * performClick, for example from accessibility, sends both in that order.
 */
package com.welrora.app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welrora.app.R;

/**
 * One key of the digital password pad: a digit over its letters. Reports itself when pressed and
 * when released.
 */
public class DigitalKeyButton extends LinearLayout {

    public interface OnPressedListener {
        void onPressed(View v, boolean pressed);
    }

    private OnPressedListener mListener;

    public DigitalKeyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_digital_key, this, true);
    }

    public void setOnPressedListener(OnPressedListener listener) {
        mListener = listener;
    }

    private void notifyPressed(boolean pressed) {
        // Setting the view's pressed state drives any pressed-state drawables in the key's layout.
        setPressed(pressed);
        if (mListener != null) {
            mListener.onPressed(this, pressed);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            notifyPressed(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            notifyPressed(false);
        }
        // Consuming every event, ACTION_DOWN included, keeps UP and CANCEL coming here. Because
        // super.onTouchEvent is never called, the view's normal click handling does not run on
        // touch.
        return true;
    }

    /**
     * A click (not a touch) is a press and a release.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        notifyPressed(true);
        notifyPressed(false);
        return true;
    }
}
