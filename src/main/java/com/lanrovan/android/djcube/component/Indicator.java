/*
 * Draws one small dot per page in a row and highlights the dot of the selected page. The dots are
 * rebuilt by setMaxCount, and the highlight index is set either by setSelectedIndex or by a
 * ViewPager listener. Backgrounds are reapplied on every layout pass, so both setters only need to
 * request a layout.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.djcube.R;
import com.lanrovan.android.djcube.component.adapter.BasePageChangeListener;
import com.lanrovan.android.djcube.component.adapter.BasePagerAdapter;
import com.lanrovan.android.djcube.util.DimenUtils;

/**
 * 指示器
 */
public class Indicator extends LinearLayout {

    private Context context;
    private int maxCount;
    /**
     * Not checked against maxCount; an index past the last dot leaves every dot unselected.
     */
    private int selectedIndex = 0;

    public Indicator(Context context) {
        super(context);
        initView(context);
    }

    public Indicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Indicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Starts with a single dot so the row is not empty before a real count is known.
        setMaxCount(1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Backgrounds are applied here rather than when the index changes, which is why
            // setSelectedIndex only requests a layout.
            childView.setBackgroundResource(selectedIndex == i ? R.drawable.shap_indicator_selected : R.drawable.shap_indicator_normal);
        }
    }


    public void setupWithViewPager(final ViewPager viewPager) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new BasePageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The pager's adapter must be a BasePagerAdapter by the time a page is
                    // selected; the raw position is mapped through getRealPosition before it picks
                    // a dot.
                    BasePagerAdapter basePagerAdapter = (BasePagerAdapter) viewPager.getAdapter();
                    setSelectedIndex(basePagerAdapter.getRealPosition(position));
                }
            });
        }
    }

    public void setMaxCount(int count) {
        // Zero or negative counts are ignored and the existing dots stay; a count of 3 gives three
        // 6dp square dots, each with 5dp on the left and right.
        if (count > 0) {
            maxCount = count;
            removeAllViewsInLayout();
            for (int i = 0; i < maxCount; i++) {
                View view = new View(context);
                int height = DimenUtils.dp2px(context, 6.0f);
                int marginLR = DimenUtils.dp2px(context, 5.0f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
                params.setMargins(marginLR, 0, marginLR, 0);
                view.setLayoutParams(params);
                addView(view);
            }
            requestLayout();
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        requestLayout();
    }
}
