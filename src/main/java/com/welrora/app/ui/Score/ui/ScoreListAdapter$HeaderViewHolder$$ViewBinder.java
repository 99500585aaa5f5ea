/*
 * Connects the header row's single view to btn_showLessonScore by resource id, and sets that field
 * to null on unbind. The header layout must contain the id, or binding fails with a message naming
 * the field.
 */
package com.welrora.app.ui.Score.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class ScoreListAdapter$HeaderViewHolder$$ViewBinder<T extends ScoreListAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_showLessonScore, "field 'btn_showLessonScore'");
    target.btn_showLessonScore = finder.castView(view, R.id.btn_showLessonScore, "field 'btn_showLessonScore'");
  }

  @Override
  public void unbind(T target) {
    target.btn_showLessonScore = null;
  }
}
