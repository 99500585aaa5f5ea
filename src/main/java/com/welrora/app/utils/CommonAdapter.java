/*
 * Fills list rows from data-bound layouts, inflating a row only when no recycled one is offered
 * and otherwise rebinding the recycled row's existing binding to the new item. The list is held as
 * passed, not copied, so changes to it show once the caller notifies the adapter.
 */
package com.welrora.app.utils;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are data-bound layouts: each row's binding gets its item as the
 * variable with the given BR id.
 */
public class CommonAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<T> items;
    private final int layoutId;
    private final int variableId;

    public CommonAdapter(Context context, List<T> items, int layoutId, int variableId) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions and are not stable when items
        // move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is a row this adapter inflated, so it already carries a binding
        // to reuse.
        ViewDataBinding binding = convertView == null
                ? DataBindingUtil.inflate(inflater, layoutId, parent, false)
                : DataBindingUtil.getBinding(convertView);
        binding.setVariable(variableId, items.get(position));
        // Binds now rather than on the next frame, so a recycled row is measured and shown with
        // its new item instead of the previous one.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
