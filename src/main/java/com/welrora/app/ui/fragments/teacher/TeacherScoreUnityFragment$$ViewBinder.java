/*
 * Binds the fragment's two fixed top bar views from a view source by id, and fails with the given
 * field description if either view is missing.
 */
package com.welrora.app.ui.fragments.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class TeacherScoreUnityFragment$$ViewBinder<T extends TeacherScoreUnityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fixedTopBar, "field 'fixedTopBar'");
    target.fixedTopBar = finder.castView(view, R.id.fixedTopBar, "field 'fixedTopBar'");
    view = finder.findRequiredView(source, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
    target.fixedTopBarContent = finder.castView(view, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
  }

  /**
   * Nulls both fields so the fragment keeps no references to the released views.
   */
  @Override public void unbind(T target) {
    target.fixedTopBar = null;
    target.fixedTopBarContent = null;
  }
}
