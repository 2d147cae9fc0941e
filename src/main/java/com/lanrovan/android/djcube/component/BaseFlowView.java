/*
 * Base for list modules built on view_base_flow. initViews finds the title, the more link, the
 * item list and the failure notice in that layout, and sends item taps and More taps to the
 * subclass hooks. Subclasses fill the module through setTitle, setClickMoreLink and setAdapter,
 * and show failure through setLoadFailed; request errors reach onError by way of showError.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.djcube.R;
import com.lanrovan.android.djcube.component.adapter.MultiItemBaseAdapter;

/**
 * A titled list module: a title, a "more" link, the items and a load-failed notice.
 */
public abstract class BaseFlowView extends ViewModuleImpl {

    // No initializers: initViews assigns these from the super constructor.
    private TextView titleView;
    private TextView moreView;
    private View failedView;
    private QuickLinearLayout itemList;
    private MultiItemBaseAdapter adapter;
    /**
     * Read only when More is tapped, so a later setClickMoreLink changes the target without
     * rewiring the listener.
     */
    private String moreLink;

    public BaseFlowView(Context context) {
        super(context);
    }

    public BaseFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFlowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceId() {
        return R.layout.view_base_flow;
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.FlowTitle);
        moreView = findViewById(R.id.FlowMore);
        failedView = findViewById(R.id.FlowLoadFailed);
        itemList = findViewById(R.id.FlowItems);
        // The tap passes the adapter's item object on, not its position.
        itemList.setOnItemClickListener(new QuickLinearLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                BaseFlowView.this.onItemClick(item);
            }
        });
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick(moreLink);
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * "More" shows only with a link.
     */
    public void setClickMoreLink(String moreLink) {
        this.moreLink = moreLink;
        moreView.setVisibility(TextUtils.isEmpty(moreLink) ? GONE : VISIBLE);
    }

    public void setAdapter(MultiItemBaseAdapter adapter) {
        this.adapter = adapter;
        itemList.setAdapter(adapter);
    }

    /**
     * False with no adapter or with an empty one, so a caller can tell whether any items are
     * bound.
     */
    public boolean hasData() {
        return adapter != null && adapter.getCount() > 0;
    }

    /**
     * Only toggles the notice; the list and its items stay as they are.
     */
    public void setLoadFailed(boolean failed) {
        failedView.setVisibility(failed ? VISIBLE : GONE);
    }

    /**
     * Request errors show as the load-failed state (onError) instead of a toast.
     */
    @Override
    public void showError(Throwable throwable) {
        // A null throwable is ignored, so showError(null) never reaches onError.
        if (throwable != null) {
            onError(throwable);
        }
    }

    public abstract void onItemClick(Object item);

    /**
     * Receives the link stored by setClickMoreLink; the More view is hidden whenever that link is
     * empty.
     */
    public abstract void onMoreClick(String moreLink);

    public abstract void onError(Throwable t);
}
