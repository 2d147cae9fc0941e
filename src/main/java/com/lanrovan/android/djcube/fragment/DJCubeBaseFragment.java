/*
 * Template base for the package's mosby MVP fragments. onCreateView inflates the subclass's layout
 * without attaching it to the container. onViewCreated runs the superclass first and only then
 * initViews, so subclasses can wire views knowing their presenter is in place. Subclasses also
 * supply a title and a data callback.
 */
package com.lanrovan.android.djcube.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.lanrovan.lib.common.assist.Toaster;

/**
 * Inflates getLayoutId() and hands the view to initViews once the presenter is attached.
 */
abstract class DJCubeBaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseMvpFragment<V, P> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // mosby attaches the presenter here.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Uses getActivity(), so call it only while the fragment is attached.
     */
    void showMessage(String message) {
        new Toaster(getActivity()).show(message);
    }

    abstract String getTitle();

    abstract void onDataReceived(Object data);

    abstract int getLayoutId();

    abstract void initViews(View view);
}
