package com.welrora.app.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.welrora.app.ui.exam.AllReportDetailActivity;

/**
 * One row's horizontal scroller in the report table: the one being touched becomes the host's
 * mTouchView and passes its scrolls on, so the host moves every other row with it.
 */
public class CHTableScrollView extends HorizontalScrollView {

    public CHTableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getContext() instanceof AllReportDetailActivity) {
            ((AllReportDetailActivity) getContext()).mTouchView = this;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getContext() instanceof AllReportDetailActivity) {
            AllReportDetailActivity host = (AllReportDetailActivity) getContext();
            if (host.mTouchView == this) {
                host.onScrollChanged(l, t, oldl, oldt);
            }
        }
    }
}
