/*
 * Adds a timer-driven advance to ViewPager. A self-reposting Runnable moves one page forward each
 * interval, wrapping to page 0 after the last page. A reflected scroller stretches only those
 * automatic moves by durationFactor. startAutoScroll and stopAutoScroll post and remove that
 * Runnable on the view's handler, so the loop runs until it is stopped.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * A ViewPager that moves to the next page every interval while auto scroll runs; the automatic
 * moves take durationFactor times the usual scroll time.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * Milliseconds between automatic moves. It is read at each repost, so a change takes effect
     * from the next tick.
     */
    private long interval = 1500;
    private double durationFactor = 1;
    /**
     * Multiplier the replaced scroller applies to every scroll; it is 1 except during an automatic
     * move.
     */
    private double scrollFactor = 1;

    private final Runnable scrollNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With zero or one page there is nothing to advance, but the Runnable still reposts
            // itself, so the timer keeps ticking.
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                // setCurrentItem starts the scroller right away, so the factor applies to this move only.
                scrollFactor = durationFactor;
                // Example: on item 4 of 5, (4 + 1) % 5 selects item 0. With a looping adapter the
                // count is Integer.MAX_VALUE, so this simply moves forward.
                setCurrentItem((getCurrentItem() + 1) % count, true);
                scrollFactor = 1;
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    /**
     * ViewPager keeps its scroller in a private field; a scaling one replaces it.
     */
    private void setScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(getContext()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    // Example: a 600 ms scroll with a factor of 2.5 runs for 1500 ms.
                    super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
                }
            });
        } catch (Exception e) {
            Log.w("AutoScrollViewPager", "scroll duration stays as is: " + e);
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double durationFactor) {
        this.durationFactor = durationFactor;
    }

    public void startAutoScroll() {
        // Removing first leaves at most one pending tick, so repeated starts do not make scrolling
        // faster.
        removeCallbacks(scrollNext);
        postDelayed(scrollNext, interval);
    }

    public void stopAutoScroll() {
        removeCallbacks(scrollNext);
    }
}
