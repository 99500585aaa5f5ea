package com.welrora.app.ui.Score.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welrora.app.R;

/**
 * T extends StudentScoreFragment, so this binder can assign the fragment's package-visible view
 * fields directly.
 */
public class StudentScoreFragment$$ViewBinder<T extends StudentScoreFragment> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView fails if the layout lacks this id. The quoted field name identifies the
		// failing field in that error.
		view = (View) finder.findRequiredView(source, R.id.btn_showLessonScore, "field \'btn_showLessonScore\'");
		// castView fails with the same field name if the view is not of the declared type.
		target.btn_showLessonScore = (TextView) finder.castView(view, R.id.btn_showLessonScore, "field \'btn_showLessonScore\'");
		view = (View) finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
		target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field \'recyclerView\'");
		view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'");
		target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field \'refreshLayout\'");
		view = (View) finder.findRequiredView(source, R.id.appbar_layout, "field \'appbarLayout\'");
		target.appbarLayout = (AppBarLayout) finder.castView(view, R.id.appbar_layout, "field \'appbarLayout\'");
		view = (View) finder.findRequiredView(source, R.id.coordinatorLayout, "field \'coordinatorLayout\'");
		target.coordinatorLayout = (CoordinatorLayout) finder.castView(view, R.id.coordinatorLayout, "field \'coordinatorLayout\'");
		view = (View) finder.findRequiredView(source, R.id.fixedTopBar, "field \'fixedTopBar\'");
		target.fixedTopBar = (LinearLayout) finder.castView(view, R.id.fixedTopBar, "field \'fixedTopBar\'");
		view = (View) finder.findRequiredView(source, R.id.fixedTopBarContent, "field \'fixedTopBarContent\'");
		target.fixedTopBarContent = (RelativeLayout) finder.castView(view, R.id.fixedTopBarContent, "field \'fixedTopBarContent\'");
		view = (View) finder.findRequiredView(source, R.id.img_no_data, "field \'imgNoData\'");
		target.imgNoData = (ImageView) finder.castView(view, R.id.img_no_data, "field \'imgNoData\'");
	}

	@Override
	public void unbind(T target)
	{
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
