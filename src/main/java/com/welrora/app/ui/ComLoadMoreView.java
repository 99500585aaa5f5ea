package com.welrora.app.ui;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.welrora.app.R;

/**
 * The lists' load-more footer: a spinner while loading, a retry text on failure, an end text.
 */
public class ComLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
