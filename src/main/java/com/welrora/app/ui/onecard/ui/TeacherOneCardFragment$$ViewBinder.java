/*
 * Binds the six views of TeacherOneCardFragment's layout into its fields by id and attaches no
 * listeners. unbind sets all six back to null, and the fragment's network callbacks test
 * refreshLayout for null to tell whether the view still exists. Each lookup's description string
 * is used in the error Butter Knife throws when that id is missing from the inflated view.
 */
package com.welrora.app.ui.onecard.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class TeacherOneCardFragment$$ViewBinder<T extends TeacherOneCardFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.in_count_tv, "field 'inCountTv'");
    target.inCountTv = finder.castView(view, R.id.in_count_tv, "field 'inCountTv'");
    view = finder.findRequiredView(source, R.id.out_count_tv, "field 'outCountTv'");
    target.outCountTv = finder.castView(view, R.id.out_count_tv, "field 'outCountTv'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
    target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
    view = finder.findRequiredView(source, R.id.empty_llay, "field 'emptyLlay'");
    target.emptyLlay = finder.castView(view, R.id.empty_llay, "field 'emptyLlay'");
  }

  /**
   * Called through ButterKnife.unbind in onDestroyView. After it runs, any late callback that uses
   * these fields must check them first.
   */
  @Override public void unbind(T target) {
    target.inCountTv = null;
    target.outCountTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.appbarLayout = null;
    target.emptyLlay = null;
  }
}
