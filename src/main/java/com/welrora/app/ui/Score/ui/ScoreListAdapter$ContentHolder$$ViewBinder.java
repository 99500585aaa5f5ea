/*
 * Connects the views of one exam row to the fields of a ScoreListAdapter.ContentHolder, and
 * disconnects them again. bind looks up each view by its resource id in the source and casts it to
 * the type of the field it is stored in. unbind sets the same seventeen fields back to null. The
 * adapter creates this holder for both row layouts, so both layouts must contain all seventeen
 * ids.
 */
package com.welrora.app.ui.Score.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class ScoreListAdapter$ContentHolder$$ViewBinder<T extends ScoreListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup uses ButterKnife's findRequiredView, which fails with a message naming the field
    // when the id is absent. A row layout that drops any id, including label7 (bound here but
    // never written by the adapter), therefore fails when the holder is built rather than when the
    // view is first used.
    view = finder.findRequiredView(source, R.id.imgNewIcon, "field 'imgNewIcon'");
    target.imgNewIcon = finder.castView(view, R.id.imgNewIcon, "field 'imgNewIcon'");
    view = finder.findRequiredView(source, R.id.label1, "field 'label1'");
    target.label1 = finder.castView(view, R.id.label1, "field 'label1'");
    view = finder.findRequiredView(source, R.id.label2, "field 'label2'");
    target.label2 = finder.castView(view, R.id.label2, "field 'label2'");
    view = finder.findRequiredView(source, R.id.label3, "field 'label3'");
    target.label3 = finder.castView(view, R.id.label3, "field 'label3'");
    view = finder.findRequiredView(source, R.id.label6, "field 'label6'");
    target.label6 = finder.castView(view, R.id.label6, "field 'label6'");
    view = finder.findRequiredView(source, R.id.label7, "field 'label7'");
    target.label7 = finder.castView(view, R.id.label7, "field 'label7'");
    view = finder.findRequiredView(source, R.id.label8, "field 'label8'");
    target.label8 = finder.castView(view, R.id.label8, "field 'label8'");
    view = finder.findRequiredView(source, R.id.label9, "field 'label9'");
    target.label9 = finder.castView(view, R.id.label9, "field 'label9'");
    view = finder.findRequiredView(source, R.id.img8, "field 'img8'");
    target.img8 = finder.castView(view, R.id.img8, "field 'img8'");
    view = finder.findRequiredView(source, R.id.img9, "field 'img9'");
    target.img9 = finder.castView(view, R.id.img9, "field 'img9'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The field and its id differ in spelling (cardView versus card_view), so the description
    // string names the Java field, not the id.
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.txt_grade_division, "field 'txtGradeDivision'");
    target.txtGradeDivision = finder.castView(view, R.id.txt_grade_division, "field 'txtGradeDivision'");
    view = finder.findRequiredView(source, R.id.view_grade_division, "field 'viewGradeDivision'");
    target.viewGradeDivision = finder.castView(view, R.id.view_grade_division, "field 'viewGradeDivision'");
    view = finder.findRequiredView(source, R.id.view_label_8, "field 'viewLabel8'");
    target.viewLabel8 = finder.castView(view, R.id.view_label_8, "field 'viewLabel8'");
    view = finder.findRequiredView(source, R.id.view_label_9, "field 'viewLabel9'");
    target.viewLabel9 = finder.castView(view, R.id.view_label_9, "field 'viewLabel9'");
    view = finder.findRequiredView(source, R.id.tvChartDetail, "field 'tvChartDetail'");
    target.tvChartDetail = finder.castView(view, R.id.tvChartDetail, "field 'tvChartDetail'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same fields in the same order as bind, so a field added to the holder has
    // to be added to both methods.
    target.imgNewIcon = null;
    target.label1 = null;
    target.label2 = null;
    target.label3 = null;
    target.label6 = null;
    target.label7 = null;
    target.label8 = null;
    target.label9 = null;
    target.img8 = null;
    target.img9 = null;
    target.scrollView = null;
    target.cardView = null;
    target.txtGradeDivision = null;
    target.viewGradeDivision = null;
    target.viewLabel8 = null;
    target.viewLabel9 = null;
    target.tvChartDetail = null;
  }
}
