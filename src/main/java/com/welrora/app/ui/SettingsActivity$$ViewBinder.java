/*
 * Links SettingsActivity's five annotated fields to views found by id in the given source, and
 * sends clicks on four of them to the activity's click method. bind looks up each view, casts it
 * into the matching field and, for the four clickable views, installs a debouncing listener that
 * passes the tapped view to click. The version view gets no listener. unbind sets all five fields
 * to null so the activity stops referring to the views.
 */
package com.welrora.app.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field and method, and it is used in the error raised when the
    // id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_feedback, "field 'feedbackTv' and method 'click'");
    target.feedbackTv = finder.castView(view, R.id.tv_feedback, "field 'feedbackTv'");
    // The debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap opens only one screen or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_faq, "field 'faqTv' and method 'click'");
    target.faqTv = finder.castView(view, R.id.tv_faq, "field 'faqTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check, "field 'checkTv' and method 'click'");
    target.checkTv = finder.castView(view, R.id.tv_check, "field 'checkTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'click'");
    target.tvSwitch = finder.castView(view, R.id.tv_switch, "field 'tvSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvVersion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tvVersion, "field 'tvVersion'");
  }

  @Override public void unbind(T target) {
    target.feedbackTv = null;
    target.faqTv = null;
    target.checkTv = null;
    target.tvSwitch = null;
    target.tvVersion = null;
  }
}
