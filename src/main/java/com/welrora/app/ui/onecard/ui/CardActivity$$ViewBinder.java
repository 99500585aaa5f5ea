/*
 * ButterKnife view binder for CardActivity. bind looks up each annotated view by id under the
 * source, casts it into the matching activity field, and attaches click listeners that forward to
 * back and callPhone. unbind nulls the view fields again. findRequiredView fails when an id is
 * absent, so the activity's layout must contain every id used here.
 */
package com.welrora.app.ui.onecard.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class CardActivity$$ViewBinder<T extends com.welrora.app.ui.onecard.ui.CardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The activity binds itself, so source is the activity and every lookup searches its content
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.fixedTopBar, "field 'fixedTopBar'");
    target.fixedTopBar = finder.castView(view, R.id.fixedTopBar, "field 'fixedTopBar'");
    view = finder.findRequiredView(source, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
    target.fixedTopBarContent = finder.castView(view, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
    target.imgNoData = finder.castView(view, R.id.img_no_data, "field 'imgNoData'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'tvStudentName'");
    target.tvStudentName = finder.castView(view, R.id.tv_student_name, "field 'tvStudentName'");
    // The back and call buttons get only listeners and no fields, so nothing about them needs
    // clearing in unbind.
    view = finder.findRequiredView(source, R.id.btn_nav_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_call, "method 'callPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.callPhone();
        }
      });
  }

  /**
   * Only the six view fields are set to null; the click listeners added in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.fixedTopBar = null;
    target.fixedTopBarContent = null;
    target.imgNoData = null;
    target.tvStudentName = null;
  }
}
