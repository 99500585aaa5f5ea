/*
 * Binds MySendNotificationListActivity's cancel button, title text and list view from the source
 * by id. It routes cancel clicks to onCancel through a debouncing listener, and unbind clears the
 * three fields again.
 */
package com.welrora.app.ui.fragments.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class MySendNotificationListActivity$$ViewBinder<T extends com.welrora.app.ui.fragments.teacher.MySendNotificationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so the source view must contain every id bound
    // here.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // A debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap calls onCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_action_title, "field 'tvActionTitle'");
    target.tvActionTitle = finder.castView(view, R.id.tv_action_title, "field 'tvActionTitle'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'recycleView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listener stays attached to the view itself.
    target.tvCancel = null;
    target.tvActionTitle = null;
    target.recycleView = null;
  }
}
