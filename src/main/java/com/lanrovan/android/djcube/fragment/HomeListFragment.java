/*
 * Home screen fragment that stacks several self-loading module views above a list of styled
 * modules supplied by HomeListPresenter. onCreate registers for EventBus events and installs a
 * Glide-backed image loader and a click proxy on the SDK manager; both skip their work once the
 * activity is no longer alive. initViews binds the views, asks the presenter to load its cache,
 * refreshes every module and loads the neon lamp. Later refreshes come from each resume after the
 * first, from user and tab change events, and from a fund account change event. The presenter's
 * lists arrive through showFreshData and showCachedData, which rebuild the quick layout's adapter
 * or clear the layout when the list is empty.
 */
package com.lanrovan.android.djcube.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.djcube.R;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.lanrovan.android.djcube.DJCubeClickDispatcher;
import com.lanrovan.android.djcube.DJCubeClickProxy;
import com.lanrovan.android.djcube.DJCubeImageLoader;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.component.CarouselView;
import com.lanrovan.android.djcube.component.DJLeadView;
import com.lanrovan.android.djcube.component.LoanFlowView;
import com.lanrovan.android.djcube.component.NeonLampView;
import com.lanrovan.android.djcube.component.QuickLinearLayout;
import com.lanrovan.android.djcube.component.ServiceGridView;
import com.lanrovan.android.djcube.component.adapter.InfoFlowModuleAdapter;
import com.lanrovan.android.djcube.entity.Clickable;
import com.lanrovan.android.djcube.entity.Style;
import com.lanrovan.android.djcube.entity.event.TabChangeEvent;
import com.lanrovan.android.djcube.entity.event.UserChangeEvent;
import com.lanrovan.android.djcube.presenter.HomeListPresenter;
import com.lanrovan.android.socialsecurity.support.nativeutils.utils.ActivityUtils;
import com.lanrovan.dijin.base.bean.BaseEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 中台列表首页.
 */
public class HomeListFragment extends HomeListBaseFragment {

    private DJLeadView leadView;
    private NeonLampView neonLampView;
    private ServiceGridView serviceGridView;
    private CarouselView carouselView;
    private LoanFlowView loanFlowView;
    private QuickLinearLayout quickLinearLayout;

    /**
     * Last hidden state that was acted on, so repeated onHiddenChanged calls with the same value
     * do not stop or start flipping again.
     */
    private boolean hidden;

    private boolean errorOccurred;
    /**
     * False until the first onResume, so that first resume is skipped and only later returns to
     * the fragment call refreshModules.
     */
    private boolean hasResumed;

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    public MvpPresenter createPresenter() {
        // initViews and refreshModules cast getPresenter() to HomeListPresenter, which holds only
        // because this returns one.
        return createHomeListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; events can arrive from here on, before initViews
        // binds the views, and refreshModules skips those.
        EventBus.getDefault().register(this);
        //图片加载
        DJCubeSDKManager.getInstance().setImageLoader(new DJCubeImageLoader() {
            @Override
            public void loadImage(ImageView view, String url) {
                // Glide is tied to the activity's lifecycle, so loads are skipped once the
                // activity is not alive.
                if (ActivityUtils.isActivityAlive(getActivity())) {
                    Glide.with(getActivity()).load(url).into(view);
                }
            }

            @Override
            public void loadImageResource(ImageView view, int res) {
                if (ActivityUtils.isActivityAlive(getActivity())) {
                    Glide.with(getActivity()).load(res).into(view);
                }
            }

            @Override
            public void clear(ImageView view) {
                // Clearing needs no activity, so it runs without the alive check.
                Glide.clear(view);
            }
        });

        //跳转处理
        DJCubeSDKManager.getInstance().setClickProxy(new DJCubeClickProxy() {

            @Override
            public void onClick(Clickable clickable) {
                // Clicks are dropped once the activity is not alive, because dispatching needs it.
                if (ActivityUtils.isActivityAlive(getActivity())) {
                    DJCubeClickDispatcher.dispatch(getActivity(), clickable);
                }
            }
        });
    }

    public HomeListPresenter createHomeListPresenter() {
        return new HomeListPresenter(getActivity());
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    void initViews(View view) {
        leadView = view.findViewById(R.id.DJLeadView);
        neonLampView = view.findViewById(R.id.NeonLampView);
        serviceGridView = view.findViewById(R.id.ServiceGridView);
        carouselView = view.findViewById(R.id.CarouselView);
        loanFlowView = view.findViewById(R.id.LoanFlowView);
        quickLinearLayout = view.findViewById(R.id.HomeQuickLinearLayout);

        HomeListPresenter presenter = (HomeListPresenter) getPresenter();
        // The cache is requested before refreshModules starts the remote loads.
        presenter.loadCache();
        refreshModules();
        // The neon lamp loads only here and not in refreshModules, so it is fetched once per view
        // setup.
        neonLampView.loadFromRemote();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before initViews the lamp is null, so hidden changes are ignored then and this.hidden
        // keeps its old value.
        if (neonLampView == null) {
            return;
        }
        if (this.hidden != hidden) {
            if (hidden) {
                neonLampView.stopFlipping();
            } else {
                neonLampView.startFlipping();
            }
            this.hidden = hidden;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasResumed) {
            refreshModules();
        }
        hasResumed = true;
    }

    private void bindStyles(List<Style> styles, boolean fromCache) {
        if (styles != null && !styles.isEmpty()) {
            // A new adapter is built on every call rather than updating the old one; fromCache is
            // passed through to it.
            InfoFlowModuleAdapter adapter = new InfoFlowModuleAdapter(getActivity(), styles, fromCache);
            quickLinearLayout.setAdapter(adapter);
        } else {
            // A null or empty list clears the modules shown before instead of leaving stale ones.
            quickLinearLayout.removeAllViews();
        }

    }

    @Override
    public void showFreshData(List freshList) {
        errorOccurred = false;
        bindStyles(freshList, false);
    }

    @Override
    public void showCachedData(List cachedList) {
        bindStyles(cachedList, true);
    }

    @Override
    public void showError(Throwable throwable) {
        super.showError(throwable);
        errorOccurred = true;
    }


    //用户登录状态改变
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChangeEvent(UserChangeEvent event) {
        refreshModules();
    }

    //tab被切换,刷新当前tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabChangeEvent(TabChangeEvent event){
        refreshModules();
    }

    //通用事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event){
        // Only this event name triggers a refresh; other generic events and a null event are
        // ignored.
        if (event != null && "event_fund_account_change".equals(event.getName())) {
            refreshModules();
        }
    }

    /**
     * 刷新各个模块
     */
    private void refreshModules() {
        // Before initViews the view fields are null; initViews loads everything itself then.
        if (leadView == null) {
            return;
        }
        // Each module view fetches its own data, and then the presenter refreshes the styled list.
        leadView.loadFromRemote();
        serviceGridView.loadFromRemote();
        carouselView.loadFromRemote();
        loanFlowView.loadFromRemote();
        HomeListPresenter presenter = (HomeListPresenter) getPresenter();
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus keeps no reference to this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
