package com.welrora.app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrora.app.R;

/**
 * Fills the tvTitle and rvList fields of an AuditProgressActivity by looking up tv_nav_title and
 * rv_list and casting each view to its field type. If either id is missing, findRequiredView
 * fails. unbind clears both fields so the views are no longer referenced.
 */
public class AuditProgressActivity$$ViewBinder<T extends AuditProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_nav_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_nav_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.rvList = null;
  }
}
