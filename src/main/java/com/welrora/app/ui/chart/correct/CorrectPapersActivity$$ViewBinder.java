/*
 * Wires the views of CorrectPapersActivity's layout to its fields and click handlers, then drops
 * those field references on unbind. Every lookup goes through findRequiredView, so each id must
 * exist in the layout; the last argument is the description reported if a lookup fails. Clicks are
 * delivered through DebouncingOnClickListener, which hands each accepted tap to one of the
 * activity's back, openRemarks, openFullPaper, changeSelectPanel or nothing methods.
 */
package com.welrora.app.ui.chart.correct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

/**
 * Generic over subclasses of the activity, so one binder can fill the fields of any of them.
 */
public class CorrectPapersActivity$$ViewBinder<T extends CorrectPapersActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is looked up in source and assigned; castView narrows it to the field's declared
     * type, while mask, progress and progressFull are declared as plain View and are assigned
     * without a cast.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
        target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
        // mask is both a field and a click target, and tapping the overlay calls
        // changeSelectPanel, the same handler as ivSetting, so a tap on the dimmed area toggles
        // the panel.
        view = finder.findRequiredView(source, R.id.mask, "field 'mask' and method 'changeSelectPanel'");
        target.mask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.changeSelectPanel();
            }
        });
        // Setting a click listener makes flPanel clickable, so it consumes taps landing on the
        // panel itself; the handler it calls is empty.
        view = finder.findRequiredView(source, R.id.flPanel, "field 'flPanel' and method 'nothing'");
        target.flPanel = finder.castView(view, R.id.flPanel, "field 'flPanel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.nothing();
            }
        });
        view = finder.findRequiredView(source, R.id.flSource, "field 'flSource'");
        target.flSource = finder.castView(view, R.id.flSource, "field 'flSource'");
        view = finder.findRequiredView(source, R.id.tvSource, "field 'tvSource'");
        target.tvSource = finder.castView(view, R.id.tvSource, "field 'tvSource'");
        view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
        target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
        view = finder.findRequiredView(source, R.id.rlSplash, "field 'rlSplash'");
        target.rlSplash = finder.castView(view, R.id.rlSplash, "field 'rlSplash'");
        view = finder.findRequiredView(source, R.id.llStep, "field 'llStep'");
        target.llStep = finder.castView(view, R.id.llStep, "field 'llStep'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = view;
        view = finder.findRequiredView(source, R.id.progressFull, "field 'progressFull'");
        target.progressFull = view;
        view = finder.findRequiredView(source, R.id.tvProgress, "field 'tvProgress'");
        target.tvProgress = finder.castView(view, R.id.tvProgress, "field 'tvProgress'");
        view = finder.findRequiredView(source, R.id.llJumpNext, "field 'llJumpNext'");
        target.llJumpNext = finder.castView(view, R.id.llJumpNext, "field 'llJumpNext'");
        // From here on the views are bound only for clicks; the activity keeps no field for
        // ivBack, llRemarks, ll_FullPaper or ivSetting.
        view = finder.findRequiredView(source, R.id.ivBack, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.llRemarks, "method 'openRemarks'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openRemarks();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_FullPaper, "method 'openFullPaper'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.openFullPaper();
            }
        });
        view = finder.findRequiredView(source, R.id.ivSetting, "method 'changeSelectPanel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.changeSelectPanel();
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners attached in bind stay on the views
     * themselves.
     */
    public void unbind(T target) {
        target.recycleView = null;
        target.viewpager = null;
        target.mask = null;
        target.flPanel = null;
        target.flSource = null;
        target.tvSource = null;
        target.tvRemark = null;
        target.rlSplash = null;
        target.llStep = null;
        target.progress = null;
        target.progressFull = null;
        target.tvProgress = null;
        target.llJumpNext = null;
    }
}
