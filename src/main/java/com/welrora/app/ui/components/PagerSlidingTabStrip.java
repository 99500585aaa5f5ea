/*
 * setViewPager builds one TextView tab per page, reading getCount and getPageTitle once, so the
 * pager must already have its adapter, and later adapter changes are not reflected. Selection
 * flows one way: a tab tap sets the pager's current item, and the pager's page listener calls
 * select. select then recolours the tabs, scrolls the chosen tab toward the centre and triggers
 * onDraw, which draws the underline. The selected index and text size are the state shared by
 * updateTabs and onDraw.
 */
package com.welrora.app.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrora.app.R;
import com.welrora.app.utils.SystemInfoUtils;

/**
 * A scrollable row of tabs, one per page title of a ViewPager's adapter. Tapping a tab shows its
 * page; the current page's tab is coloured and underlined.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private int textSize;
    private int selected;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport stretches the tab row to at least the strip's width, so a few tabs
        // share the width, while many tabs scroll.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.MainColor));
        indicatorHeight = SystemInfoUtils.dip2px(context, 2);
        textSize = SystemInfoUtils.dip2px(context, 14);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Clears the tabs from any earlier setViewPager call so the row matches the current
        // adapter.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int padding = SystemInfoUtils.dip2px(getContext(), 16);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Copied into a final local so that each anonymous listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            // Weight 1 with WRAP_CONTENT means each tab keeps its text width, and any spare width
            // is shared equally among the tabs.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Marks the pager's current page now, because the page listener fires only on later
        // changes.
        select(pager.getCurrentItem());
    }

    /** The tabs' text size in pixels. */
    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabs();
    }

    private void select(int position) {
        selected = position;
        updateTabs();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: for a 400 px strip and a tab from 500 to 600, x = 500 - (400 - 100)
            // / 2 = 350. Before layout all widths are 0, so the first call from setViewPager may
            // not scroll.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Every child is cast to TextView, which holds because setViewPager adds only
            // TextViews.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == selected ? R.color.MainColor : R.color.C3));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(selected);
        if (tab != null) {
            // The tab's left and right are in the container's coordinates, which match the scroll
            // content's, so the underline scrolls with the tabs.
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
