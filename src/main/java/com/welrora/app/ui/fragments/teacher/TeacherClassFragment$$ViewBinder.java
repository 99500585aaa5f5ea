/*
 * Wires the views of a TeacherClassFragment layout into the fragment's fields and routes taps on
 * the leave-school icon to openLeaveSchoolDeteail; unbind clears the same five fields so the
 * fragment holds no views once its view is gone. Every lookup is required, so a layout missing any
 * of these ids fails inside bind, and bind must run before the fields are read.
 */
package com.welrora.app.ui.fragments.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class TeacherClassFragment$$ViewBinder<T extends com.welrora.app.ui.fragments.teacher.TeacherClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.ivLeaveSchool, "field 'ivLeaveSchool' and method 'openLeaveSchoolDeteail'");
    target.ivLeaveSchool = finder.castView(view, R.id.ivLeaveSchool, "field 'ivLeaveSchool'");
    // The debouncing listener ignores repeated taps that arrive in quick succession, so one burst
    // of taps opens the screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.openLeaveSchoolDeteail();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_class_permission, "field 'llPermission'");
    target.llPermission = finder.castView(view, R.id.ll_class_permission, "field 'llPermission'");
    view = finder.findRequiredView(source, R.id.llTopParent, "field 'llTopParent'");
    target.llTopParent = finder.castView(view, R.id.llTopParent, "field 'llTopParent'");
    // The llEmpty field is filled from the ll_score_permission view, not from a view with a
    // matching id.
    view = finder.findRequiredView(source, R.id.ll_score_permission, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_score_permission, "field 'llEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.tabs = null;
    target.ivLeaveSchool = null;
    target.llPermission = null;
    target.llTopParent = null;
    target.llEmpty = null;
  }
}
