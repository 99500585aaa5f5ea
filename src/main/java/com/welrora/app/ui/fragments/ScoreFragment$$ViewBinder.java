/*
 * Binds the fragment's emptyTypeIv to its required view and clears it on unbind; ScoreFragment
 * treats that field being null as meaning its views are gone.
 */
package com.welrora.app.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class ScoreFragment$$ViewBinder<T extends com.welrora.app.ui.fragments.ScoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty_type_iv, "field 'emptyTypeIv'");
    target.emptyTypeIv = finder.castView(view, R.id.empty_type_iv, "field 'emptyTypeIv'");
  }

  @Override public void unbind(final T target) {
    target.emptyTypeIv = null;
  }
}
