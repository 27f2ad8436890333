/*
 * Adapts any ListAdapter so that each row is a SwipeMenuLayout that wraps the inner row view
 * together with a menu built by the list. Counts, ids, view types and data-set observers all pass
 * straight to the inner adapter, so changes there reach the list directly. getView reuses recycled
 * SwipeMenuLayout rows, closing any open menu first, and records each row's position.
 */
package com.zy.mylibrary;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

/** Wraps the user's adapter so every row gets a swipe menu. */
class SwipeMenuAdapter extends BaseAdapter {

    private final SwipeMenuListView list;
    private final ListAdapter inner;

    SwipeMenuAdapter(SwipeMenuListView list, ListAdapter inner) {
        this.list = list;
        this.inner = inner;
    }

    @Override
    public int getCount() {
        return inner.getCount();
    }

    // Never asks the inner adapter: its getItem may not be usable.
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return inner.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return inner.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are attached to the inner adapter, so its notifyDataSetChanged refreshes the
        // list without this wrapper calling it.
        inner.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        inner.unregisterDataSetObserver(observer);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
        // A recycled row hands back its current content view, so the inner adapter can reuse it as
        // its own convertView.
        View old = row == null ? null : row.getContentView();
        View content = inner.getView(position, old, parent);
        if (content == null) {
            // A null row view from the inner adapter is replaced by an empty View, so the layout
            // always has content.
            content = new View(parent.getContext());
        }
        if (row == null) {
            row = new SwipeMenuLayout(list, content, list.createMenu());
        } else {
            // A reused row may still have its menu open from another position, so it is closed at
            // once before being shown again.
            row.closeNow();
            // The content is replaced only when the inner adapter returned a different view than
            // the one already in the row.
            if (content != old) {
                row.setContentView(content);
            }
        }
        // Updated on every bind, because a recycled row may have shown a different position
        // before.
        row.setPosition(position);
        return row;
    }
}
