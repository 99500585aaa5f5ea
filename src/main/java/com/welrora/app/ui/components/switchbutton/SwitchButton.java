/*
 * Adds nothing to SwitchCompat; it gives the toggle its own class for use in XML layouts.
 */
package com.welrora.app.ui.components.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * The settings screen's on/off toggle.
 */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
