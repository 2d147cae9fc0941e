/*
 * Minimal adapter contract for a QuickLinearLayout. There is no view recycling: getView hands each
 * position straight to getItemView. The list is held by reference as given.
 */
package com.lanrovan.android.djcube.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Items for a QuickLinearLayout: one new view per item.
 */
public abstract class MultiItemBaseAdapter<T> {

    protected final Context context;
    private final List<T> list;
    private final LayoutInflater inflater;

    public MultiItemBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // A null list counts as zero items.
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /**
     * Same as getItem here; a subclass can override it to supply a different object for a
     * position.
     */
    public T getItemData(int position) {
        return getItem(position);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public View getView(int position) {
        return getItemView(position);
    }

    public abstract View getItemView(int position);
}
