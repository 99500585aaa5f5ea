/*
 * Connects the score screen's views to the fragment's fields. bind looks up each id in source,
 * casts the view to the field's type and stores it on target. unbind sets the same eight fields
 * back to null.
 */
package com.welrora.app.ui.Score.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class StudentScoreFragment$$ViewBinder<T extends StudentScoreFragment> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails rather than returning null when the id is absent, and the quoted
		// field name goes into that error. A layout missing any of these ids therefore breaks
		// binding of the whole fragment.
		view = finder.findRequiredView(source, R.id.btn_showLessonScore, "field \'btn_showLessonScore\'");
		target.btn_showLessonScore = finder.castView(view, R.id.btn_showLessonScore, "field \'btn_showLessonScore\'");
		view = finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
		target.recyclerView = finder.castView(view, R.id.recyclerView, "field \'recyclerView\'");
		view = finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'");
		target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field \'refreshLayout\'");
		view = finder.findRequiredView(source, R.id.appbar_layout, "field \'appbarLayout\'");
		target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field \'appbarLayout\'");
		view = finder.findRequiredView(source, R.id.coordinatorLayout, "field \'coordinatorLayout\'");
		target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field \'coordinatorLayout\'");
		view = finder.findRequiredView(source, R.id.fixedTopBar, "field \'fixedTopBar\'");
		target.fixedTopBar = finder.castView(view, R.id.fixedTopBar, "field \'fixedTopBar\'");
		view = finder.findRequiredView(source, R.id.fixedTopBarContent, "field \'fixedTopBarContent\'");
		target.fixedTopBarContent = finder.castView(view, R.id.fixedTopBarContent, "field \'fixedTopBarContent\'");
		view = finder.findRequiredView(source, R.id.img_no_data, "field \'imgNoData\'");
		target.imgNoData = finder.castView(view, R.id.img_no_data, "field \'imgNoData\'");
	}

	@Override
	public void unbind(T target)
	{
		// The fragment reaches this through ButterKnife.unbind in onDestroyView. Its network
		// callbacks then see refreshLayout == null and stop before touching views that are gone.
		target.btn_showLessonScore = null;
		target.recyclerView = null;
		target.refreshLayout = null;
		target.appbarLayout = null;
		target.coordinatorLayout = null;
		target.fixedTopBar = null;
		target.fixedTopBarContent = null;
		target.imgNoData = null;
	}
}
