/*
 * ButterKnife binder for LessonScoreActivity. bind finds the container, back button and title
 * views by id in the source, fails if any is absent, and casts them onto the activity's fields.
 * unbind sets those three fields back to null so the views are no longer referenced.
 */
package com.welrora.app.ui.Score.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class LessonScoreActivity$$ViewBinder<T extends LessonScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.btn_nav_back, "field 'btnNavBack'");
    target.btnNavBack = finder.castView(view, R.id.btn_nav_back, "field 'btnNavBack'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'tvNavTitle'");
    target.tvNavTitle = finder.castView(view, R.id.tv_nav_title, "field 'tvNavTitle'");
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.btnNavBack = null;
    target.tvNavTitle = null;
  }
}
