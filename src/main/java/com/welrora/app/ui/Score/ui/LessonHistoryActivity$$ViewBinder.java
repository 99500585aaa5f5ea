/*
 * ButterKnife binder that connects the LessonHistoryActivity views by resource id. bind looks up
 * each view in the source and casts it onto the matching activity field, and unbind clears those
 * fields again. The quoted field names only describe the view in ButterKnife's error message when
 * a lookup fails.
 */
package com.welrora.app.ui.Score.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class LessonHistoryActivity$$ViewBinder<T extends com.welrora.app.ui.Score.ui.LessonHistoryActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout, so
    // after binding the activity can use these fields without null checks.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.btn_nav_back, "field 'btnNavBack'");
    target.btnNavBack = finder.castView(view, R.id.btn_nav_back, "field 'btnNavBack'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'tvNavTitle'");
    target.tvNavTitle = finder.castView(view, R.id.tv_nav_title, "field 'tvNavTitle'");
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
    target.imgNoData = finder.castView(view, R.id.img_no_data, "field 'imgNoData'");
    view = finder.findRequiredView(source, R.id.view_scroll, "field 'viewScroll'");
    target.viewScroll = finder.castView(view, R.id.view_scroll, "field 'viewScroll'");
  }

  @Override public void unbind(T target) {
    // Dropping the references lets the views be collected even while the activity object lives on.
    target.container = null;
    target.btnNavBack = null;
    target.tvNavTitle = null;
    target.imgNoData = null;
    target.viewScroll = null;
  }
}
