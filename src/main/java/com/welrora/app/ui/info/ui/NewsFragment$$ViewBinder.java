/*
 * Connects NewsFragment's eight view fields to the inflated layout and releases them again. bind
 * looks up each id in source through the finder, casts the view to the field's declared type and
 * stores it on the target, and unbind sets the same eight fields to null. NewsFragment calls
 * ButterKnife.bind in onCreateView before touching any of these fields, and ButterKnife.unbind in
 * onDestroyView. After that, the fragment's null checks on refreshLayout and imgNoData guard
 * callbacks that arrive late.
 */
package com.welrora.app.ui.info.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // listed view must exist in the fragment_news layout that NewsFragment inflates.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.point_llay, "field 'pointLlay'");
    target.pointLlay = finder.castView(view, R.id.point_llay, "field 'pointLlay'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.fixedTopBar, "field 'fixedTopBar'");
    target.fixedTopBar = finder.castView(view, R.id.fixedTopBar, "field 'fixedTopBar'");
    view = finder.findRequiredView(source, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
    target.fixedTopBarContent = finder.castView(view, R.id.fixedTopBarContent, "field 'fixedTopBarContent'");
    view = finder.findRequiredView(source, R.id.img_no_data, "field 'imgNoData'");
    target.imgNoData = finder.castView(view, R.id.img_no_data, "field 'imgNoData'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the fragment's references to the views of a destroyed layout.
    target.viewPager = null;
    target.pointLlay = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.appbarLayout = null;
    target.fixedTopBar = null;
    target.fixedTopBarContent = null;
    target.imgNoData = null;
  }
}
