/*
 * Wires the views of EditActivity's layout into that activity's fields, and sends clicks on the
 * two status choices and on the cancel and confirm controls to its onClick method. bind looks up
 * each id in the source, casts the view to the field's declared type and assigns it, so it must
 * run after the layout has been set. unbind clears every field that bind assigned, so the activity
 * stops holding those views.
 */
package com.welrora.app.ui.onecard.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class EditActivity$$ViewBinder<T extends EditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without this id makes binding fail with the quoted
    // field description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.btn_nav_back, "field 'btnNavBack'");
    target.btnNavBack = finder.castView(view, R.id.btn_nav_back, "field 'btnNavBack'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'tvNavTitle'");
    target.tvNavTitle = finder.castView(view, R.id.tv_nav_title, "field 'tvNavTitle'");
    view = finder.findRequiredView(source, R.id.tv_nav_action, "field 'tvNavAction'");
    target.tvNavAction = finder.castView(view, R.id.tv_nav_action, "field 'tvNavAction'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed here because the field is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.in_school_rb, "field 'inSchoolRb' and method 'onClick'");
    target.inSchoolRb = finder.castView(view, R.id.in_school_rb, "field 'inSchoolRb'");
    // The listener is debounced, so a tap arriving before the previous click has been dispatched
    // is dropped rather than firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.out_school_rb, "field 'outSchoolRb' and method 'onClick'");
    target.outSchoolRb = finder.castView(view, R.id.out_school_rb, "field 'outSchoolRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.mark_tv, "field 'markTv'");
    target.markTv = finder.castView(view, R.id.mark_tv, "field 'markTv'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'editTv' and method 'onClick'");
    target.editTv = finder.castView(view, R.id.edit_tv, "field 'editTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnNavBack = null;
    target.tvNavTitle = null;
    target.tvNavAction = null;
    target.line = null;
    target.inSchoolRb = null;
    target.outSchoolRb = null;
    target.markTv = null;
    target.cancelTv = null;
    target.editTv = null;
  }
}
