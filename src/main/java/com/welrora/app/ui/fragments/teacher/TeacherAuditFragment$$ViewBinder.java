/*
 * Binds TeacherAuditFragment's four view fields by id and attaches debouncing click listeners. The
 * three tab containers all call tabClick with the clicked view, and the chart area calls
 * openTeacherChartActivity. The tab and chart views are looked up only to attach their listeners
 * and are not kept in fields. unbind clears the four fields but leaves the listeners attached.
 */
package com.welrora.app.ui.fragments.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class TeacherAuditFragment$$ViewBinder<T extends com.welrora.app.ui.fragments.teacher.TeacherAuditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.ivLeaveSchool, "field 'ivLeaveSchool'");
    target.ivLeaveSchool = finder.castView(view, R.id.ivLeaveSchool, "field 'ivLeaveSchool'");
    view = finder.findRequiredView(source, R.id.ll_class_permission, "field 'llPermission'");
    target.llPermission = finder.castView(view, R.id.ll_class_permission, "field 'llPermission'");
    view = finder.findRequiredView(source, R.id.llTopParent, "field 'llTopParent'");
    target.llTopParent = finder.castView(view, R.id.llTopParent, "field 'llTopParent'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.llTab = finder.castView(view, R.id.ll_tab, "field 'llTab'");
    // The clicked view is passed through, so tabClick can pick the page from its id.
    view = finder.findRequiredView(source, R.id.ll_audit_tab, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_arbitrament_tab, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_doubt_tab, "method 'tabClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick(p0);
      }
    });
    // The chart area is bound only for its click; the fragment keeps no field for it.
    view = finder.findRequiredView(source, R.id.llChart, "method 'openTeacherChartActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTeacherChartActivity();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are cleared; the listeners set above stay on their views.
    target.ivLeaveSchool = null;
    target.llPermission = null;
    target.llTopParent = null;
    target.llTab = null;
  }
}
