/*
 * Wires TeacherEditInfoActivity's views for ButterKnife: bind looks up the required head image and
 * finish views, stores the head image in the activity's ivHead field, and attaches debouncing
 * click listeners that call selectImg and submit. unbind clears ivHead only, and the listeners
 * stay attached to their views.
 */
package com.welrora.app.ui.Profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class TeacherEditInfoActivity$$ViewBinder<T extends TeacherEditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'selectImg'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImg();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
  }
}
