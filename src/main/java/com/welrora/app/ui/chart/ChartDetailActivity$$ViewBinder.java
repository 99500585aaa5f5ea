/*
 * Binds the chart detail screen for ButterKnife: bind finds the list and title views by id, casts
 * them into the target's fields, and makes the back button call the target's finish on click.
 * unbind clears only the two fields, and the back button's listener stays set.
 */
package com.welrora.app.ui.chart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

// Generated code from Butter Knife. Do not modify!
public class ChartDetailActivity$$ViewBinder<T extends com.welrora.app.ui.chart.ChartDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // Each lookup is required, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.btn_nav_back, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.finish();
      }
    });
  }

  @Override public void unbind(T target) {
    target.recycleView = null;
    target.tvTitle = null;
  }
}
