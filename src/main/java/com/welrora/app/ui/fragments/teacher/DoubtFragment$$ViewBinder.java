/*
 * Binds the fragment's list field by id, failing if it is absent; unbind nulls it.
 */
package com.welrora.app.ui.fragments.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class DoubtFragment$$ViewBinder<T extends DoubtFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
  }
}
