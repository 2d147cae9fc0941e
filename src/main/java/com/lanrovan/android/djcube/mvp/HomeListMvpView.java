/*
 * Callbacks through which HomeListPresenter hands the home styles, or a failed request's error, to
 * the screen.
 */
package com.lanrovan.android.djcube.mvp;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.lanrovan.android.djcube.entity.Style;

import java.util.List;

/**
 * The home list: module styles from the cache, then from the backend.
 */
public interface HomeListMvpView extends MvpView {

    /**
     * May get null when nothing has been cached yet.
     */
    void showCachedData(List<Style> cachedList);

    void showFreshData(List<Style> freshList);

    void showError(Throwable throwable);
}
