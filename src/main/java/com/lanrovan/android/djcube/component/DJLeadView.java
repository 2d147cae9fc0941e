/*
 * Lead card module. initViews finds the FrontView and at once loads the cached HOME_LEAD banner
 * list; a later remote load hands its list to the same FrontView.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.djcube.R;
import com.lanrovan.android.djcube.entity.BannerItem;
import com.lanrovan.android.djcube.entity.request.ServiceRequest;

import java.util.List;

/**
 * The lead card: a FrontView showing the banners of operation location HOME_LEAD (its bundled
 * images while there are none).
 */
public class DJLeadView extends ViewModuleImpl {

    /**
     * Same endpoint as the carousel, with operation location HOME_LEAD.
     */
    private static final String API = ServiceRequest.buildUrl("/dj/operation/v1/single", "HOME_LEAD");

    // No initializer: initViews assigns it from the super constructor.
    private FrontView frontView;

    public DJLeadView(Context context) {
        super(context);
    }

    public DJLeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DJLeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourceId() {
        return R.layout.view_dj_lead;
    }

    @Override
    public void initViews() {
        frontView = findViewById(R.id.FrontView);
        loadFromCache();
    }

    @Override
    public void onCacheLoaded(Object o) {
        // A cache miss returns without touching the FrontView.
        if (o != null) {
            frontView.setBanners((List<BannerItem>) o);
        }
    }

    @Override
    public void onRemoteLoaded(Object o) {
        // Unlike the cache path, a null remote result is passed on as it is, so
        // FrontView.setBanners decides what null means.
        frontView.setBanners((List<BannerItem>) o);
    }

    @Override
    public void loadFromCache() {
        loadCachedByType(API, BannerItem.LIST_TYPE);
    }

    @Override
    public void loadFromRemote() {
        requestWithType(API, BannerItem.LIST_TYPE);
    }
}
