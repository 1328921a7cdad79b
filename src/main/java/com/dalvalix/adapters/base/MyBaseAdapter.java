/*
 * Backs list adapters with one shared data list and a context that subclasses set in their
 * constructors. Count, item and id come straight from the list, so an item's id is just its
 * position.
 */
package com.dalvalix.adapters.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over data; subclasses set data and context and write getView.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected List<T> data = new ArrayList<T>();
    protected Context context;

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view draws no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Both add and remove change data in place and then redraw, so callers need not call
     * notifyDataSetChanged themselves.
     */
    public void add(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void remove(List<T> items) {
        data.removeAll(items);
        notifyDataSetChanged();
    }
}
