/*
 * Fragment version of the refresh-and-load-more list base. onCreateView inflates the layout, wires
 * pull-to-refresh and the adapter from intAdapter, and passes the root view to the subclass's init
 * before calling refresh() once. Unlike the activity version, load-more is off by default here, so
 * a subclass that pages must override loadMoreEnable.
 */
package com.welrora.app.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrora.app.R;
import com.welrora.app.ui.fragments.BaseFragment;

public abstract class BaseRefreshLoadMoreFragment<A extends BaseQuickAdapter> extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    protected SwipeRefreshLayout refresh;

    protected RecyclerView recycleView;

    protected A adapter;

    /**
     * 初始化adapter,不能为null
     */
    public abstract A intAdapter();

    /**
     * 刷新全部（包括加载更多）
     */
    public abstract void refresh();

    /**
     * 是否启用刷新
     */
    public boolean refreshEnable() {
        return true;
    }

    /**
     * 是否启用加载更多
     */
    public boolean loadMoreEnable() {
        return false;
    }

    /**
     * 界面加载完毕，是否开始刷新
     */
    public boolean openRefresh() {
        return true;
    }

    /**
     * 是否显示数据为空布局
     */
    public boolean isAddEmptyView() {
        return true;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewRes(), container, false);

        // Binding against the inflated view fills the subclass's view fields before intAdapter and
        // init run.
        ButterKnife.bind(this, view);

        // 获取控件
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        // Both ids must exist in the inflated layout, because the lookups search this fragment's
        // root view and not the activity's.
        refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setEnabled(refreshEnable());
        // 设置下拉刷新的按钮的颜色
        refresh.setColorSchemeResources(R.color.C1);
        // 下拉时触发刷新操作
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the spinner before refresh() runs, so the subclass decides whether loading
                // shows any indicator.
                refresh.setRefreshing(false);
                refresh();
            }
        });
        // 创建线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        // 给RecyclerView设置布局管理器
        recycleView.setLayoutManager(mLayoutManager);
        adapter = intAdapter();
        // The adapter is bound to the RecyclerView before setEmptyView, which inflates its layout
        // into the bound view.
        adapter.bindToRecyclerView(recycleView);
        recycleView.setAdapter(adapter);

        if (loadMoreEnable()) {
            adapter.setOnLoadMoreListener(this, recycleView);
            adapter.setLoadMoreView(new ComLoadMoreView());
        }

        if (isAddEmptyView()) {
            adapter.setEmptyView(getEmptyViewLayout());
        }

        // init runs after the adapter is ready but before the first refresh, so anything refresh()
        // depends on can be set up there.
        init(view);
        if (openRefresh()) {
            refresh();
        }
        // The view is returned only after refresh() has been called, so a refresh that completes
        // synchronously has already filled the adapter.
        return view;
    }

    /**
     * 可自定义数据为空显示的布局文件，记住别吧layout_common_empty中的id删了
     */
    protected int getEmptyViewLayout() {
        return R.layout.layout_common_empty;
    }

    public abstract void init(View view);

    /**
     * 获取界面布局文件（该布局中必须包含以上id）
     */
    protected int getContentViewRes() {
        return R.layout.base_refresh_load_more;
    }

    public A getAdapter() {
        return adapter;
    }
}
