/*
 * Binds the two top bar views of TeacherUnityNotificationFragment to its fields and routes clicks
 * on the tv_top_send view to openPost through a debouncing click listener. The lookups are
 * required, so a layout lacking any of these ids fails at bind time. unbind clears the view fields
 * so the fragment keeps no references to views after its view is destroyed.
 */
package com.welrora.app.ui.fragments.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class TeacherUnityNotificationFragment$$ViewBinder<T extends TeacherUnityNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
    target.fixedTopBarContent = finder.<RelativeLayout>castView(view, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
    view = finder.findRequiredView(source, R.id.fixedTopBar, "field 'fixedTopBar'");
    target.fixedTopBar = finder.<LinearLayout>castView(view, R.id.fixedTopBar, "field 'fixedTopBar'");
    view = finder.findRequiredView(source, R.id.tv_top_send, "method 'openPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openPost();
      }
    });
  }

  @Override public void unbind(T target) {
    target.fixedTopBarContent = null;
    target.fixedTopBar = null;
  }
}
