package com.welrora.app.ui.onecard.ui;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welrora.app.R;

/**
 * This fills ContentHolder's fields from the month card layout. findRequiredView fails at bind
 * time if an id is missing, and castView checks the view type.
 */
public class CardListAdapter$ContentHolder$$ViewBinder<T extends CardListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.month_tv, "field 'monthTv'");
    target.monthTv = (AppCompatTextView) finder.castView(view, R.id.month_tv, "field 'monthTv'");
    view = (View) finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = (LinearLayout) finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = (View) finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = (LinearLayout) finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the holder from keeping references to its views.
    target.monthTv = null;
    target.contentLayout = null;
    target.cardView = null;
  }
}
