/*
 * Fills HomeListMvpView with the home styles in two steps. loadCache shows the cached list at
 * once, and refresh asks the backend and shows the fresh list or an error. Both steps use
 * API_STYLE as the request url and the cache key, and STYLES as the parse type. Each one checks
 * that a view is still attached, so an answer that arrives after detach is dropped.
 */
package com.lanrovan.android.djcube.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.entity.Style;
import com.lanrovan.android.djcube.entity.request.ServiceRequest;
import com.lanrovan.android.djcube.mvp.HomeListMvpView;
import com.lanrovan.android.djcube.remote.listener.RemoteClientListener;
import com.lanrovan.android.djcube.util.CacheUtil;
import com.lanrovan.lib.wacvolley.toolbox.WacError;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Loads the home module styles (operation location HOME_STYLE); the remote client caches them for the next start.
 */
public class HomeListPresenter extends MvpBasePresenter<HomeListMvpView> {

    /**
     * Used both as the url and as the cache key, so loadCache reads what the remote client stored
     * for refresh's request.
     */
    private static final String API_STYLE = ServiceRequest.buildUrl("/dj/operation/v1/single", "HOME_STYLE");
    /**
     * The anonymous subclass keeps the generic element type, which a plain List.class would lose.
     */
    private static final Type STYLES = new TypeToken<List<Style>>() {
    }.getType();

    /**
     * The cache and the remote client work on the application context, so the given one is not kept.
     */
    public HomeListPresenter(Context context) {
    }

    public void loadCache() {
        // Null when nothing is cached yet; it is passed to the view unchanged.
        List<Style> styles = CacheUtil.getByApi(API_STYLE, STYLES);
        if (isViewAttached()) {
            getView().showCachedData(styles);
        }
    }

    public void refresh() {
        DJCubeSDKManager.getInstance().getRemoteClient().request(API_STYLE, null, STYLES, new RemoteClientListener<List<Style>>() {
            @Override
            public void onResponse(List<Style> styles) {
                super.onResponse(styles);
                if (isViewAttached()) {
                    getView().showFreshData(styles);
                }
            }

            @Override
            public void onErrorResponse(WacError error) {
                // The base method logs the message under the DJCube tag before the view is told.
                super.onErrorResponse(error);
                if (isViewAttached()) {
                    // The view gets only the error message, wrapped in a Throwable; the WacError
                    // itself is not passed on.
                    getView().showError(new Throwable(error.getErrMsg()));
                }
            }
        });
    }
}
