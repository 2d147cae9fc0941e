/*
 * Base for home list fragments bound to HomeListMvpView, with no title and an empty data callback;
 * errors show their message through showMessage, and a null error is ignored.
 */
package com.lanrovan.android.djcube.fragment;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.lanrovan.android.djcube.mvp.HomeListMvpView;

abstract class HomeListBaseFragment<P extends MvpBasePresenter<HomeListMvpView>> extends DJCubeBaseFragment<HomeListMvpView, P> implements HomeListMvpView {

    @Override
    String getTitle() {
        return null;
    }

    @Override
    void onDataReceived(Object list) {

    }

    @Override
    public void showError(Throwable throwable) {
        if(throwable != null)
        showMessage(throwable.getMessage());
    }


}
