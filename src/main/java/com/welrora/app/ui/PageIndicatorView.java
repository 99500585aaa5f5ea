/*
 * Draws a row of page dots whose radius and colours can come from XML attributes. setCount and
 * setCurIndex change state and request a redraw only when the value actually differs. onDraw asks
 * getFirstX for the starting x, which also picks the gap from the screen width, then steps across
 * the dots.
 */
package com.welrora.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welrora.app.R;
import com.welrora.app.ZJApplication;
import com.welrora.app.utils.SystemInfoUtils;

/**
 * Draws mCount dots in one row, centred across screenWidth. The dot at mCurrentIndex uses the selected
 * colour.
 */
public class PageIndicatorView extends View {
    static final int DEFAULT_DOT_NORMAL_COLOR = 0xFFE6E9EB;
    static final int DEFAULT_DOT_SELECTED_COLOR = 0xFF6394F0;
    static final int DEFAULT_DOT_RADIUS = 8;
    /**
     * Read once when the class loads, so every instance shares it; it is the device width, not
     * this view's width.
     */
    public static int screenWidth = SystemInfoUtils.getDevicePixelWidth(ZJApplication.getContext());

    int mCount = 3;
    int mCurrentIndex = 0;
    int mDistance = 0;
    Paint mPaint;
    int mCircleRadius = DEFAULT_DOT_RADIUS;
    int mNormalPageColor = DEFAULT_DOT_NORMAL_COLOR;
    int mCurrentPageColor = DEFAULT_DOT_SELECTED_COLOR;
    /**
     * Fixed vertical centre in pixels for every dot; changing the radius does not move it.
     */
    int mCircleY = 15;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleStyledAttributes(context, attrs);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handleStyledAttributes(context, attrs);
    }

    protected void handleStyledAttributes(Context context, AttributeSet attrs) {
        // Indexes 0, 1 and 2 of the styleable are read as radius, normal colour and selected
        // colour, and any missing one keeps its field default. The one-argument constructor skips
        // this method and uses only the defaults.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.uilib_pageindicator, 0, 0);

        if (a.hasValue(0)) {
            mCircleRadius = a.getDimensionPixelSize(0, DEFAULT_DOT_RADIUS);
        }
        if (a.hasValue(1)) {
            mNormalPageColor = a.getColor(1, DEFAULT_DOT_NORMAL_COLOR);
        }
        if (a.hasValue(2)) {
            mCurrentPageColor = a.getColor(2, DEFAULT_DOT_SELECTED_COLOR);
        }
        // The TypedArray has to be recycled once reading is done.
        a.recycle();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int mX = getFirstX();
        for (int i = 0; i < mCount; i++) {
            int color = mCurrentIndex == i ? mCurrentPageColor : mNormalPageColor;
            // Both branches give the same radius, so selected and normal dots are drawn the same
            // size.
            int fillRadius = mCurrentIndex == i ? mCircleRadius : mCircleRadius;
            // The Paint is created lazily on the first draw and reused after that, with only its
            // colour changed per dot.
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setAntiAlias(true);
            }
            mPaint.setColor(color);

            // Each dot is placed one gap plus one diameter further along than the previous one.
            canvas.drawCircle((mDistance + mCircleRadius * 2) * i + mX, mCircleY, fillRadius, mPaint);
        }

        super.onDraw(canvas);
    }

    public void setCount(int count) {
        if (mCount != count) {
            mCount = count;
            invalidate();
        }
    }

    public void setCurIndex(int curIndex) {
        if (mCurrentIndex != curIndex) {
            mCurrentIndex = curIndex;
            invalidate();
        }
    }

    private int getFirstX() {
        // centre the row of dots horizontally; narrower screens get a smaller gap
        if (screenWidth < 370) {
            mDistance = 22;
        } else {
            mDistance = 26;
        }
        // With a 360-pixel screen, 3 dots and radius 8, the gap is 22, so (360 - 44 - 48) / 2 =
        // 134, and the dots are drawn at x = 134, 172 and 210.
        return (screenWidth - mDistance * (mCount - 1) - mCircleRadius * 2 * mCount) / 2;
    }
}
