/*
 * Looks up the list and progress bar by id in the inflated layout and assigns them to the
 * arbitration fragment's fields, failing at bind time if either view is missing. unbind clears
 * both fields so the fragment keeps no view references after its view is gone.
 */
package com.welrora.app.ui.fragments.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class ArbitrationFragment$$ViewBinder<T extends ArbitrationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.rvList = null;
    target.progressBar = null;
  }
}
