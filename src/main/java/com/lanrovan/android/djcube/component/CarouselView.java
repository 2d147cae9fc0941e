/*
 * Carousel module. initViews binds an AutoScrollViewPager to a looping NetworkBannerPagerAdapter
 * and fills it from the cached HOME_CAROUSEL banners; a remote load does the same later. Cache and
 * remote results share one binder, which shows the module only when at least one banner arrives.
 * Visibility changes start or stop the auto advance, and a tap wraps the banner's link in a
 * Clickable that needs no login.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.djcube.R;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.component.adapter.NetworkBannerPagerAdapter;
import com.lanrovan.android.djcube.entity.BannerItem;
import com.lanrovan.android.djcube.entity.Clickable;
import com.lanrovan.android.djcube.entity.request.ServiceRequest;

import java.util.List;

/**
 * Carousel banners (operation location HOME_CAROUSEL), auto-scrolling while visible; a tap opens
 * the banner's link.
 */
public class CarouselView extends ViewModuleImpl implements View.OnClickListener {

    /**
     * Built once per class; the same string serves both the cache lookup and the remote request.
     */
    private static final String API = ServiceRequest.buildUrl("/dj/operation/v1/single", "HOME_CAROUSEL");

    // No initializers: initViews assigns these from the super constructor.
    private AutoScrollViewPager pager;
    private NetworkBannerPagerAdapter adapter;

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceId() {
        return R.layout.view_carousel;
    }

    @Override
    public void initViews() {
        pager = findViewById(R.id.ViewPager_Carousel);
        adapter = new NetworkBannerPagerAdapter(getContext(), this);
        // Looping makes the page count Integer.MAX_VALUE once there are two or more banners, so
        // the auto advance keeps moving forward.
        adapter.setLoop(true);
        pager.setAdapter(adapter);
        // Four seconds between automatic moves, instead of the pager's 1500 ms default.
        pager.setInterval(4000);
        loadFromCache();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // pager is null until initViews has run, so an earlier visibility change is ignored.
        if (pager != null) {
            // VISIBLE restarts the timer; INVISIBLE or GONE stops it, so a hidden carousel does
            // not keep ticking.
            if (visibility == VISIBLE) {
                pager.startAutoScroll();
            } else {
                pager.stopAutoScroll();
            }
        }
    }

    @Override
    public void onCacheLoaded(Object o) {
        bindBanners((List<BannerItem>) o);
    }

    @Override
    public void onRemoteLoaded(Object o) {
        bindBanners((List<BannerItem>) o);
    }

    private void bindBanners(List<BannerItem> banners) {
        // A null or empty list leaves the adapter and the visibility untouched, so banners already
        // shown stay.
        if (banners != null && !banners.isEmpty()) {
            setVisible(true);
            adapter.setData(banners);
        }
    }

    @Override
    public void loadFromCache() {
        loadCachedByType(API, BannerItem.LIST_TYPE);
    }

    @Override
    public void loadFromRemote() {
        requestWithType(API, BannerItem.LIST_TYPE);
    }

    @Override
    public void onClick(View v) {
        // NetworkBannerPagerAdapter set this tag to the banner of the tapped page.
        BannerItem item = (BannerItem) v.getTag();
        DJCubeSDKManager.getInstance().getClickHandler().handle(new Clickable(item.link, false, false));
    }
}
