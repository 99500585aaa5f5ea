/*
 * Connects PhotoViewListActivity's page counter fields to views in its layout, and clears them
 * again on unbind. Each view is looked up by id and cast to its field's type, and binding fails if
 * any of the three ids is missing.
 */
package com.welrora.app.ui.chart;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class PhotoViewListActivity$$ViewBinder<T extends com.welrora.app.ui.chart.PhotoViewListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCurIndex, "field 'tvCurIndex'");
    target.tvCurIndex = finder.castView(view, R.id.tvCurIndex, "field 'tvCurIndex'");
    view = finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.llCount, "field 'llCount'");
    target.llCount = finder.castView(view, R.id.llCount, "field 'llCount'");
  }

  /**
   * Nulls each field so the activity keeps no reference to these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvCurIndex = null;
    target.tvCount = null;
    target.llCount = null;
  }
}
