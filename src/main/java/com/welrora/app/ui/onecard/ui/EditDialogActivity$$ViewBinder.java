/*
 * Connects EditDialogActivity's fields to the views of its layout. It sends clicks on the close
 * area, the three option rows and the cancel control to the activity's single onClick method. bind
 * must run after the layout is inflated, since every lookup is required. unbind nulls each of the
 * six fields that bind set.
 */
package com.welrora.app.ui.onecard.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class EditDialogActivity$$ViewBinder<T extends EditDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_view, "field 'closeView' and method 'onClick'");
    // The close area is kept as a plain View, so it is assigned without a cast.
    target.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    // Each option row both fills a field and gets a debounced click listener that forwards the
    // tapped view, so onClick can tell the rows apart by id.
    view = finder.findRequiredView(source, R.id.edit_tv1, "field 'editTv1' and method 'onClick'");
    target.editTv1 = finder.castView(view, R.id.edit_tv1, "field 'editTv1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_tv2, "field 'editTv2' and method 'onClick'");
    target.editTv2 = finder.castView(view, R.id.edit_tv2, "field 'editTv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_tv3, "field 'editTv3' and method 'onClick'");
    target.editTv3 = finder.castView(view, R.id.edit_tv3, "field 'editTv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    // The cancel control forwards to the same onClick as the close area, and both end up finishing
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.closeView = null;
    target.nameTv = null;
    target.editTv1 = null;
    target.editTv2 = null;
    target.editTv3 = null;
    target.cancelTv = null;
  }
}
