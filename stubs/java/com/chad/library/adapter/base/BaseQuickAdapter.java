// Stand-in for BRVAH 2.x BaseQuickAdapter (not served by Maven Central): only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Rows: [one header row holding all header views][data rows][load-more footer]. With an empty view set
 * and no data, the empty view is the only row. Positions given to listeners are data positions
 * (adapter position minus the header row).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_HEADER = 0x7fff0001;
    private static final int TYPE_EMPTY = 0x7fff0002;
    private static final int TYPE_FOOTER = 0x7fff0003;

    private final int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private LoadMoreView loadMoreView = new DefaultLoadMoreView();
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private Class<?> holderClass;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The live list: callers may change it and then call a notify method. */
    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** Needs bindToRecyclerView first (the layout is inflated in the RecyclerView's context). */
    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) {
            throw new IllegalStateException("call bindToRecyclerView before setEmptyView");
        }
        if (emptyLayout == null) {
            // Unlike BRVAH, which notifies only the inserted range, this stub redraws the whole
            // list with notifyDataSetChanged, so RecyclerView runs no insert animation for
            // appended pages.
            emptyLayout = new FrameLayout(recyclerView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, emptyLayout, true);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Replaces the first header view, or adds it when there is none. */
    public void setHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            addHeaderView(header);
        } else {
            headerLayout.removeViewAt(0);
            headerLayout.addView(header, 0);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        int before = getItemCount();
        loadMoreListener = listener;
        loadMoreEnabled = true;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        if (before != getItemCount()) {
            notifyDataSetChanged();
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        setOnLoadMoreListener(listener);
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getItemCount();
        if (enable && !loadMoreEnabled) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        loadMoreEnabled = enable;
        if (before != getItemCount()) {
            notifyDataSetChanged();
        }
    }

    /** This page is in: the next time the footer binds, another load is requested. */
    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** No more pages: the footer shows its end view and no further loads are requested. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /** The footer shows its fail view; a tap on it retries. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    private void setLoadMoreStatus(int status) {
        loadMoreView.setLoadMoreStatus(status);
        if (getFooterCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int getFooterCount() {
        return loadMoreListener != null && loadMoreEnabled && !data.isEmpty() ? 1 : 0;
    }

    private boolean isShowingEmptyView() {
        return emptyLayout != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isShowingEmptyView()) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowingEmptyView()) {
            return TYPE_EMPTY;
        }
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0) {
            return TYPE_HEADER;
        }
        return dataPosition < data.size() ? itemViewType(dataPosition) : TYPE_FOOTER;
    }

    /** View type of a data row; BaseMultiItemQuickAdapter overrides it. */
    int itemViewType(int dataPosition) {
        return 0;
    }

    /** Layout of a data row of the given view type; BaseMultiItemQuickAdapter overrides it. */
    int itemLayoutId(int viewType) {
        return layoutResId;
    }

    private static boolean isSpecialType(int viewType) {
        return viewType == TYPE_HEADER || viewType == TYPE_EMPTY || viewType == TYPE_FOOTER;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerLayout;
        } else if (viewType == TYPE_EMPTY) {
            view = emptyLayout;
        } else if (viewType == TYPE_FOOTER) {
            view = createFooterView(parent);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId(viewType), parent, false);
        }
        final K holder = createHolder(view);
        holder.adapter = this;
        if (viewType == TYPE_FOOTER) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                    }
                }
            });
        } else if (!isSpecialType(viewType) && onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER) {
            requestLoadMoreIfIdle();
            loadMoreView.convert(holder);
        } else if (!isSpecialType(viewType)) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    /** Called when the footer (the last row) binds: asks for one more page unless a load is under way or ended. */
    private void requestLoadMoreIfIdle() {
        if (loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (getFooterCount() > 0) {
                    loadMoreListener.onLoadMoreRequested();
                } else {
                    loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                }
            }
        };
        // Posted: the listener may notify the adapter, which RecyclerView forbids during a bind.
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSpecialType(getItemViewType(position)) ? grid.getSpanCount() : previous.getSpanSize(position);
                }
            });
        }
    }

    private View createFooterView(ViewGroup parent) {
        int footerLayout = loadMoreView.getLayoutId();
        if (footerLayout != 0) {
            return LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false);
        }
        // Built-in footer for adapters that never call setLoadMoreView: child ids 1..3 as DefaultLoadMoreView says.
        Context context = parent.getContext();
        FrameLayout footer = new FrameLayout(context);
        footer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String[] texts = {"正在加载…", "加载失败，点击重试", "没有更多了"};
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.length; i++) {
            TextView text = new TextView(context);
            text.setId(i + 1);
            // The default footer returns layout id 0, so createFooterView builds a text-only
            // footer in code with ids 1 to 3. BRVAH's default load-more view instead inflates a
            // layout resource of its own.
            text.setText(texts[i]);
            text.setGravity(Gravity.CENTER);
            text.setPadding(padding, padding, padding, padding);
            text.setVisibility(View.GONE);
            footer.addView(text, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return footer;
    }

    private static final class DefaultLoadMoreView extends LoadMoreView {
        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        protected int getLoadingViewId() {
            return 1;
        }

        @Override
        protected int getLoadFailViewId() {
            return 2;
        }

        @Override
        protected int getLoadEndViewId() {
            return 3;
        }
    }

    /** Creates K: the app's BaseViewHolder subclass named in the generic superclass, else BaseViewHolder. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        if (holderClass == null) {
            holderClass = findHolderClass();
        }
        if (holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())
                        && holderClass.getEnclosingClass().isInstance(this)) {
                    constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                holderClass = BaseViewHolder.class;
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof ParameterizedType) {
                        argument = ((ParameterizedType) argument).getRawType();
                    }
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return BaseViewHolder.class;
    }
}
