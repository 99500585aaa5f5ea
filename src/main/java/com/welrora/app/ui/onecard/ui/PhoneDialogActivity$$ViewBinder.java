/*
 * Binds the views of PhoneDialogActivity's dialog layout into its fields and sends taps on the
 * close area and the cancel label to its onClick. unbind later clears the same four fields. Each
 * lookup passes a description string, which Butter Knife puts in the error it throws when that id
 * is missing from the inflated layout.
 */
package com.welrora.app.ui.onecard.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class PhoneDialogActivity$$ViewBinder<T extends PhoneDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_view, "field 'closeView' and method 'onClick'");
    target.closeView = (View) view;
    // Both click listeners forward the tapped view to target.onClick, which tells close and cancel
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.content_llay, "field 'contentLlay'");
    target.contentLlay = finder.castView(view, R.id.content_llay, "field 'contentLlay'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops this binder's references to the views, so they are not held past the
   * view's lifetime.
   */
  @Override public void unbind(T target) {
    target.closeView = null;
    target.nameTv = null;
    target.contentLlay = null;
    target.cancelTv = null;
  }
}
