/*
 * Connects InfoFragment's view fields to the views of an inflated layout. bind looks each id up as
 * a required view and casts it to the field's type, and unbind sets every one of the six fields
 * back to null, so the fragment must check them before use once its view is gone.
 */
package com.welrora.app.ui.info.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welrora.app.R;

public class InfoFragment$$ViewBinder<T extends InfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name if the layout lacks the id, and
        // castView does likewise on a type mismatch.
        view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.point_llay, "field 'pointLlay'");
        target.pointLlay = finder.castView(view, R.id.point_llay, "field 'pointLlay'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.appbar_layout, "field 'appbarLayout'");
        target.appbarLayout = finder.castView(view, R.id.appbar_layout, "field 'appbarLayout'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
        target.pointLlay = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.appbarLayout = null;
        target.llEmpty = null;
    }
}
