/*
 * Fills the five view fields of a news row holder from its item view and clears them on unbind.
 * bind finds each id with findRequiredView, so a row layout missing any of them fails with the
 * quoted field name, then casts the view to the field's type. Both fragment_info_news_list_item
 * and fragment_info_news_list_item_big are bound through this holder, so each layout must contain
 * all five ids.
 */
package com.welrora.app.ui.info.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class NewsListAdapter$ContentHolder$$ViewBinder<T extends NewsListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newa_list_news_iv, "field 'newsIv'");
    target.newsIv = finder.castView(view, R.id.newa_list_news_iv, "field 'newsIv'");
    view = finder.findRequiredView(source, R.id.newa_list_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.newa_list_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.newa_list_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.newa_list_content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.newa_list_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.newa_list_time_tv, "field 'timeTv'");
  }

  @Override
  public void unbind(T target) {
    target.newsIv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.cardView = null;
    target.timeTv = null;
  }
}
