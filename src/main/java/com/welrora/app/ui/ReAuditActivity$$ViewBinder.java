/*
 * Binds ReAuditActivity's title text, search field and list view by their layout ids, requiring
 * each view to exist and casting it to the field's type; unbind sets the same three fields back to
 * null.
 */
package com.welrora.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class ReAuditActivity$$ViewBinder<T extends ReAuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_nav_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etSearch = null;
    target.rvList = null;
  }
}
