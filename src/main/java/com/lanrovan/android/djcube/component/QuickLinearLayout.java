/*
 * Lays out every item of a MultiItemBaseAdapter as a direct child, after an optional header, and
 * wires each item to one shared item listener. Each refresh discards all children and asks the
 * adapter for new views, so nothing is reused.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrovan.android.djcube.component.adapter.MultiItemBaseAdapter;

/**
 * 快速建立但没有重用机制
 */
public class QuickLinearLayout<T> extends LinearLayout {

	public QuickLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QuickLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private MultiItemBaseAdapter<T> adapter;
	private OnItemClickListener itemClickListener;
	private View headerView;

	public void setAdapter(MultiItemBaseAdapter adapter) {
		this.adapter = adapter;
		refreshItems();
	}

	/**
	 * Both branches put the header first, because with no children an appended view also lands at
	 * index 0.
	 */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		int childCount = getChildCount();
		if (childCount == 0) {
			addView(this.headerView);
		} else {
			addView(headerView, 0);
		}
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * The header is added again first, so it stays above the items after a refresh.
	 */
	public void refreshItems() {
		int childCount = getChildCount();
		if (childCount > 0) {
			removeAllViews();
		}

		if (headerView != null) {
			addView(headerView);
		}

		if (adapter != null) {
			int count = adapter.getCount();
			for (int i = 0; i < count; i++) {
				View v = adapter.getView(i);
				final int position = i;
				// Item and position are captured per view, so a click passes the values from the
				// time of this refresh.
				final T item = adapter.getItem(i);
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The listener is read at click time, so one set after the refresh still
						// receives clicks, and clicks do nothing while it is null.
						if (itemClickListener != null) {
							itemClickListener.onItemClick(v, item, position);
						}
					}
				});
				addView(v);
			}
		}
	}

	public interface OnItemClickListener<T> {
		void onItemClick(View v, T item, int position);
	}
}
