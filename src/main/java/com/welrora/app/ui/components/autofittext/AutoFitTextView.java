/*
 * Recomputes the text size whenever the text or the width changes. It starts from the size held at
 * construction and steps down by 1 px until one line of text fits, or until half that size is
 * reached. Measuring uses a copy of the view's paint, so the view's own paint is not touched while
 * sizes are tried.
 */
package com.welrora.app.ui.components.autofittext;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, down to half its set size, until one line of it fits the
 * view's width.
 */
public class AutoFitTextView extends TextView {
    private final Paint measurePaint = new Paint();
    private float maxTextSize;

    public AutoFitTextView(Context context) {
        this(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captures the XML or default size as the ceiling. Later setTextSize calls, refit's own
        // included, never change it.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone keeps the current fit.
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // onTextChanged runs inside the TextView constructor, before maxTextSize is known.
        if (available <= 0 || maxTextSize == 0) {
            return;
        }
        String text = getText().toString();
        measurePaint.set(getPaint());
        float size = maxTextSize;
        measurePaint.setTextSize(size);
        // Example: max 40 px, text 300 px wide at 40 px, 240 px available. Width scales about with
        // size, so the loop stops near 32 px. If even 20 px is too wide, the text stays
        // overflowing.
        while (size > maxTextSize / 2 && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        // Applied in pixels, the same units that getTextSize returned for the ceiling.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
