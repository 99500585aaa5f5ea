/*
 * Connects NoticeFragment's bound fields to the views in its layout. bind looks up each view by
 * its resource id as a required view, casts it to the field's type and assigns it. unbind sets the
 * same six fields back to null.
 */
package com.welrora.app.ui.fragments.parent;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class NoticeFragment$$ViewBinder<T extends NoticeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted field description is the text ButterKnife reports
    // when that id is missing from the layout.
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
    target.imgNoData = finder.castView(view, R.id.img_no_data, "field 'imgNoData'");
    view = finder.findRequiredView(source, R.id.notification_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.notification_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.notification_refresh_list, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.notification_refresh_list, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.fixedTopBar, "field 'fixedTopBar'");
    target.fixedTopBar = finder.castView(view, R.id.fixedTopBar, "field 'fixedTopBar'");
    view = finder.findRequiredView(source, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
    target.fixedTopBarContent = finder.castView(view, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling these fields is what lets NoticeFragment's callbacks detect a destroyed view through
    // their null checks on mSwipeRefreshLayout and imgNoData.
    target.imgNoData = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.appbarLayout = null;
    target.fixedTopBar = null;
    target.fixedTopBarContent = null;
  }
}
