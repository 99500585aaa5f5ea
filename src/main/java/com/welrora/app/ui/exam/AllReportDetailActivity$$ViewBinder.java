/*
 * Connects the activity's two layout fields to views looked up by id: bind assigns the report
 * container and the empty-state container, and unbind clears both references.
 */
package com.welrora.app.ui.exam;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class AllReportDetailActivity$$ViewBinder<T extends AllReportDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field name, when the id is absent; castView then
    // converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.all_report_layout, "field 'allReportLlay'");
    target.allReportLlay = finder.castView(view, R.id.all_report_layout, "field 'allReportLlay'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLlay'");
    target.emptyLlay = finder.castView(view, R.id.empty_layout, "field 'emptyLlay'");
  }

  @Override public void unbind(T target) {
    target.allReportLlay = null;
    target.emptyLlay = null;
  }
}
