/*
 * Binds the header holder's single field, viewHeaderLine, from the inflated fragment_news_header
 * view, failing if the id is missing, and sets it back to null on unbind.
 */
package com.welrora.app.ui.info.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class NewsListAdapter$HeaderViewHolder$$ViewBinder<T extends NewsListAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_header_line, "field 'viewHeaderLine'");
    target.viewHeaderLine = finder.castView(view, R.id.view_header_line, "field 'viewHeaderLine'");
  }

  @Override
  public void unbind(T target) {
    target.viewHeaderLine = null;
  }
}
