/*
 * Looks up each annotated view of the card-record activity by resource id in the source and
 * assigns it to the matching activity field, casting to that field's declared type. unbind sets
 * the same seven fields back to null. bind has to run after the content view is set, because
 * findRequiredView raises an error for a missing id instead of leaving the field null.
 */
package com.welrora.app.ui.onecard.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class OneCardActivity$$ViewBinder<T extends com.welrora.app.ui.onecard.ui.OneCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name only serves to describe the field in the error raised when the id is
    // absent.
    view = finder.findRequiredView(source, R.id.btn_nav_back, "field 'btnNavBack'");
    target.btnNavBack = finder.castView(view, R.id.btn_nav_back, "field 'btnNavBack'");
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'tvNavTitle'");
    target.tvNavTitle = finder.castView(view, R.id.tv_nav_title, "field 'tvNavTitle'");
    view = finder.findRequiredView(source, R.id.tv_nav_action, "field 'tvNavAction'");
    target.tvNavAction = finder.castView(view, R.id.tv_nav_action, "field 'tvNavAction'");
    // line is declared as a plain View, so the found view is assigned directly with no cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.activity_one_card, "field 'activityOneCard'");
    target.activityOneCard = finder.castView(view, R.id.activity_one_card, "field 'activityOneCard'");
  }

  @Override
  public void unbind(T target) {
    target.btnNavBack = null;
    target.tvNavTitle = null;
    target.tvNavAction = null;
    target.line = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.activityOneCard = null;
  }
}
