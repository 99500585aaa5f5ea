/*
 * Binds the three views of ScoreDetailActivity for ButterKnife. bind looks up each required view
 * by its id in the source and casts it into the matching field of the target. The quoted field
 * names label any lookup or cast error, and unbind clears those same three fields.
 */
package com.welrora.app.ui.Score.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class ScoreDetailActivity$$ViewBinder<T extends ScoreDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.btn_nav_back, "field 'btnNavBack'");
    target.btnNavBack = finder.castView(view, R.id.btn_nav_back, "field 'btnNavBack'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'tvNavTitle'");
    target.tvNavTitle = finder.castView(view, R.id.tv_nav_title, "field 'tvNavTitle'");
  }

  /**
   * Setting the fields to null drops the target's references to its views.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.btnNavBack = null;
    target.tvNavTitle = null;
  }
}
