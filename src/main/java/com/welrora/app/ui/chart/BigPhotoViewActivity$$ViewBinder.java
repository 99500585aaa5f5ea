/*
 * Binds the photo activity's views for ButterKnife: bind looks up the image view and progress bar
 * by id, casts them into the target's fields, and wires the close button so a click calls the
 * target's finish. Each lookup is required, so the layout must contain all three ids.
 */
package com.welrora.app.ui.chart;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

// Generated code from Butter Knife. Do not modify!
public class BigPhotoViewActivity$$ViewBinder<T extends com.welrora.app.ui.chart.BigPhotoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ivClose, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.finish();
      }
    });
  }

  /**
   * Only the two fields are cleared; the close button keeps the listener set in bind.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.progressBar = null;
  }
}
