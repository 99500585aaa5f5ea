/*
 * Binds the activity's emptyLlay field to the view with id empty_layout when ButterKnife.bind
 * runs, failing if that view is missing, and clears the field again on unbind.
 */
package com.welrora.app.ui.exam;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class StudentExamDetailActivity$$ViewBinder<T extends StudentExamDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLlay'");
        target.emptyLlay = finder.castView(view, R.id.empty_layout, "field 'emptyLlay'");
    }

    @Override
    public void unbind(T target) {
        target.emptyLlay = null;
    }
}
