/*
 * Lets a listener that needs only one page event extend this class instead of writing all three
 * ViewPager callbacks. It is registered with addOnPageChangeListener like any other listener.
 */
package com.lanrovan.android.djcube.component.adapter;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that ignores every change; override what is needed.
 */
public class BasePageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
