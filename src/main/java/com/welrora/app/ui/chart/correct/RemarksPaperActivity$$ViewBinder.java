/*
 * Wires RemarksPaperActivity's views. It looks up the required remarks EditText and casts it into
 * the activity field, then attaches debounced click listeners so that the back view calls finish
 * and the done view calls openDone.
 */
package com.welrora.app.ui.chart.correct;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class RemarksPaperActivity$$ViewBinder<T extends RemarksPaperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etRemarks, "field 'etRemarks'");
    target.etRemarks = finder.castView(view, R.id.etRemarks, "field 'etRemarks'");
    view = finder.findRequiredView(source, R.id.back, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
    view = finder.findRequiredView(source, R.id.ivDone, "method 'openDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDone();
      }
    });
  }

  /**
   * Only the field reference is cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.etRemarks = null;
  }
}
