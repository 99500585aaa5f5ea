/*
 * Connects TeacherChartActivity's annotated view fields and click handlers to the inflated layout.
 * bind looks up each id through the Finder, casts it into the matching field and attaches
 * debounced click listeners that call back into the activity. unbind clears the same fields. The
 * mask, tvCancel, tvTitleSelect and btnConfim views all call openSelectPanel with the clicked
 * view, which is how the activity tells the confirm button apart.
 */
package com.welrora.app.ui.chart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class TeacherChartActivity$$ViewBinder<T extends com.welrora.app.ui.chart.TeacherChartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description when the id is missing from source, so a
    // layout that drops any of these ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    // The mask is kept as a plain View with no cast, and the same lookup also gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.mask, "field 'mask' and method 'openSelectPanel'");
    target.mask = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectPanel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flSelectPanel, "field 'flSelectPanel'");
    target.flSelectPanel = finder.castView(view, R.id.flSelectPanel, "field 'flSelectPanel'");
    view = finder.findRequiredView(source, R.id.llExamParent, "field 'llExamParent'");
    target.llExamParent = finder.castView(view, R.id.llExamParent, "field 'llExamParent'");
    view = finder.findRequiredView(source, R.id.llClassParent, "field 'llClassParent'");
    target.llClassParent = finder.castView(view, R.id.llClassParent, "field 'llClassParent'");
    view = finder.findRequiredView(source, R.id.llSubjectParent, "field 'llSubjectParent'");
    target.llSubjectParent = finder.castView(view, R.id.llSubjectParent, "field 'llSubjectParent'");
    view = finder.findRequiredView(source, R.id.tvMoreExam, "field 'tvMoreExam' and method 'moreExamChange'");
    target.tvMoreExam = finder.castView(view, R.id.tvMoreExam, "field 'tvMoreExam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreExamChange();
      }
    });
    view = finder.findRequiredView(source, R.id.ivEmpty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.ivEmpty, "field 'ivEmpty'");
    // These ids are looked up only to attach a listener, so no field holds them and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tvCancel, "method 'openSelectPanel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectPanel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitleSelect, "method 'openSelectPanel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectPanel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btnConfim, "method 'openSelectPanel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSelectPanel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nav_back, "method 'finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls each field that bind assigned; the listeners set in bind stay on the views.
    target.recycleView = null;
    target.mask = null;
    target.flSelectPanel = null;
    target.llExamParent = null;
    target.llClassParent = null;
    target.llSubjectParent = null;
    target.tvMoreExam = null;
    target.ivEmpty = null;
  }
}
