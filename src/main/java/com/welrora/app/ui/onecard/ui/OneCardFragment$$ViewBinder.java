/*
 * Finds the fragment's list and refresh views by id in the inflated fragment view and assigns them
 * to its fields, casting to each field's type. unbind sets both fields back to null. A missing id
 * makes bind fail instead of leaving a field null.
 */
package com.welrora.app.ui.onecard.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class OneCardFragment$$ViewBinder<T extends com.welrora.app.ui.onecard.ui.OneCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in onDestroyView, so the fragment stops referencing the
    // destroyed views.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
