/*
 * Fills the three view fields of a CardListTeacherAdapter.ContentHolder from its layout and clears
 * them on unbind. Each id goes through findRequiredView and then castView, so a missing view or
 * one of the wrong type fails during bind with an error naming the quoted field; unbind resets all
 * three fields to null.
 */
package com.welrora.app.ui.onecard.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class CardListTeacherAdapter$ContentHolder$$ViewBinder<T extends CardListTeacherAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.month_tv, "field 'monthTv'");
    target.monthTv = finder.castView(view, R.id.month_tv, "field 'monthTv'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    target.monthTv = null;
    target.contentLayout = null;
    target.cardView = null;
  }
}
