/*
 * Looks up the month label, the container for a month's entries and the card root inside one list
 * row, and assigns them to the holder's fields; unbind nulls all three. The ContentHolder
 * constructor runs this bind on its item view. Each holder therefore gets its views once, when it
 * is created, not on every rebind.
 */
package com.welrora.app.ui.onecard.ui;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class OneCardListAdapter$ContentHolder$$ViewBinder<T extends com.welrora.app.ui.onecard.ui.OneCardListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.month_tv, "field 'monthTv'");
    target.monthTv = finder.castView(view, R.id.month_tv, "field 'monthTv'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    // cardView is cast to the holder field's LinearLayout type, so card_view must name a
    // LinearLayout in the row layout.
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    target.monthTv = null;
    target.contentLayout = null;
    target.cardView = null;
  }
}
