/*
 * ButterKnife view binder for CardFragment. bind looks up the five annotated views by id under the
 * source, which is the root view the fragment inflated, and casts each into its field. unbind sets
 * those fields back to null. There are no click bindings.
 */
package com.welrora.app.ui.onecard.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class CardFragment$$ViewBinder<T extends com.welrora.app.ui.onecard.ui.CardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, so fragment_card must contain all five ids.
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
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView. After it runs,
   * refreshLayout is null, which the request callbacks check for.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.fixedTopBar = null;
    target.fixedTopBarContent = null;
    target.imgNoData = null;
  }
}
