/*
 * Binds the five views of one list row into a TeacherOneCardListAdapter.ContentHolder. The
 * holder's constructor calls this binding before it reads statusTv's colours, so that field must
 * already be set by then. unbind sets all five fields back to null. A missing id makes Butter
 * Knife throw an error that uses the description string given here.
 */
package com.welrora.app.ui.onecard.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class TeacherOneCardListAdapter$ContentHolder$$ViewBinder<T extends TeacherOneCardListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.mark_tv, "field 'markTv'");
    target.markTv = finder.castView(view, R.id.mark_tv, "field 'markTv'");
    view = finder.findRequiredView(source, R.id.edit_iv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.edit_iv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override public void unbind(T target) {
    target.nameTv = null;
    target.statusTv = null;
    target.markTv = null;
    target.editIv = null;
    target.cardView = null;
  }
}
