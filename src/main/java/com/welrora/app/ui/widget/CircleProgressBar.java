/*
 * Draws a ring progress indicator: setProgress clamps the value and asks for a redraw, and onDraw
 * paints a full C6 track, then a MainColor arc over it from the top, with the percentage centred
 * inside. The ring fits the square of the view's smaller side, anchored at its top-left corner.
 */
package com.welrora.app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welrora.app.R;
import com.welrora.app.utils.SystemInfoUtils;

/**
 * A ring filled clockwise from the top to the progress (0 to 100), with the percentage in its
 * middle.
 */
public class CircleProgressBar extends View {
    /**
     * Shared by both arcs; onDraw sets its color before each one.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(SystemInfoUtils.dip2px(context, 4));
        textPaint.setColor(ContextCompat.getColor(context, R.color.C2));
        textPaint.setTextSize(SystemInfoUtils.dip2px(context, 12));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Clamped so the sweep never passes a full circle: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pulls the oval in by half the stroke so the ring isn't clipped at the edges; a 4dp
        // stroke at density 2 is 8px, so the inset is 4px.
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.C6));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.MainColor));
        // Starts at -90 (the top); progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, ringPaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text's middle sits at the ring's centre.
        float baseline = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", size / 2, baseline, textPaint);
    }
}
