/*
 * instantiateItem maps each pager position to a list index, has the subclass build a fresh view
 * for that item and adds it to the container; destroyItem removes it again. setData swaps the list
 * and notifies. Because getItemPosition returns POSITION_NONE, the pager then rebuilds every page.
 */
package com.lanrovan.android.djcube.component.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a data list. Looping repeats the data endlessly (with more than one item);
 * getRealPosition maps a pager position back to its item.
 */
public abstract class BasePagerAdapter<T> extends PagerAdapter {

    protected final Context context;
    private List<T> data = new ArrayList<>();
    private boolean loop;

    public BasePagerAdapter(Context context) {
        this.context = context;
    }

    public BasePagerAdapter<T> setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getCount and getRealPosition never see null.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int realPosition) {
        return data.get(realPosition);
    }

    public int getRealPosition(int position) {
        // Example: with 3 items, pager position 7 maps to 7 % 3 = 1. An empty list maps every
        // position to 0.
        return data.isEmpty() ? 0 : position % data.size();
    }

    /**
     * Builds the page of the item at realPosition.
     */
    protected abstract View getItemView(int realPosition);

    @Override
    public int getCount() {
        // A single item never loops, so it cannot be swiped onto copies of itself. With loop off,
        // the count is just the list size.
        return loop && data.size() > 1 ? Integer.MAX_VALUE : data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(getRealPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Pages are rebuilt after setData, so new items replace the shown ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
