/*
 * Fills the four view fields of a CardListAdapter.HeaderViewHolder2 from its layout and clears
 * them again. Each id is looked up with findRequiredView and then cast to the field's type by
 * castView. A layout that lacks label1, label2, label3 or card_view, or holds a view of another
 * type there, fails during bind with the quoted field name in the message.
 */
package com.welrora.app.ui.onecard.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class CardListAdapter$HeaderViewHolder2$$ViewBinder<T extends CardListAdapter.HeaderViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.label1, "field 'lable1'");
    target.lable1 = finder.castView(view, R.id.label1, "field 'lable1'");
    view = finder.findRequiredView(source, R.id.label2, "field 'lable2'");
    target.lable2 = finder.castView(view, R.id.label2, "field 'lable2'");
    view = finder.findRequiredView(source, R.id.label3, "field 'lable3'");
    target.lable3 = finder.castView(view, R.id.label3, "field 'lable3'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'card_view'");
    target.card_view = finder.castView(view, R.id.card_view, "field 'card_view'");
  }

  @Override
  public void unbind(T target) {
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
    target.card_view = null;
  }
}
