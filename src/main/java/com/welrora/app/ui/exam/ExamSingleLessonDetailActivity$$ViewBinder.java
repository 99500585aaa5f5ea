/*
 * Connects five sort headers of ExamSingleLessonDetailActivity to its scortClick handler. bind
 * looks up each header by id in the given source and attaches a DebouncingOnClickListener, which
 * ignores repeat clicks that arrive before the main thread has run again. Each click passes the
 * tapped view, cast to ViewGroup, to scortClick, which tells the headers apart by id.
 */
package com.welrora.app.ui.exam;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welrora.app.R;

public class ExamSingleLessonDetailActivity$$ViewBinder<T extends ExamSingleLessonDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming scortClick if the id is absent from the
        // layout, so all five ids must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.ll_score, "method 'scortClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // castParam casts the clicked view to ViewGroup and reports the method and
                        // parameter names if the view is of another type; scortClick relies on the
                        // group's children.
                        target.scortClick((ViewGroup) finder.castParam(p0, "doClick", 0, "scortClick", 0));
                    }
                });

        view = finder.findRequiredView(source, R.id.ll_class_rank, "method 'scortClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.scortClick((ViewGroup) finder.castParam(p0, "doClick", 0, "scortClick", 0));
                    }
                });

        view = finder.findRequiredView(source, R.id.ll_class_advance, "method 'scortClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.scortClick((ViewGroup) finder.castParam(p0, "doClick", 0, "scortClick", 0));
                    }
                });

        view = finder.findRequiredView(source, R.id.ll_grade_rank, "method 'scortClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.scortClick((ViewGroup) finder.castParam(p0, "doClick", 0, "scortClick", 0));
                    }
                });

        view = finder.findRequiredView(source, R.id.ll_grade_advance, "method 'scortClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.scortClick((ViewGroup) finder.castParam(p0, "doClick", 0, "scortClick", 0));
                    }
                });
    }

    @Override
    public void unbind(T target) {
    }
}
