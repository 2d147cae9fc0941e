/*
 * Base MVP fragment whose createPresenter returns null, so a subclass that needs a presenter must
 * override it.
 */
package com.lanrovan.android.djcube.fragment;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * 抽像出来的Fragment
 * <p>
 * P   Presenter
 * V   View
 */
abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>>
        extends MvpFragment<V, P> {

    @Override
    public P createPresenter() {
        return null;
    }
}
