/*
 * Shows a "精选贷款" list of loan items, loaded from a city-specific endpoint and cached under one
 * fixed key. Each constructor starts a cache load at once. Remote and cached results both go
 * through bindResult, which changes the view only for a non-empty item list, so an empty remote
 * result keeps whatever the cache already showed. LOAN-type items and all other items are tracked
 * under different event names, both when shown and when clicked.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.component.adapter.LoanItemModuleAdapter;
import com.lanrovan.android.djcube.entity.Clickable;
import com.lanrovan.android.djcube.entity.LoanItem;
import com.lanrovan.android.djcube.entity.LoanListResult;
import com.lanrovan.android.djcube.util.JsonObjectBuilder;
import com.lanrovan.android.djcube.util.MapBuilder;
import com.lanrovan.android.djcube.util.PointUtil;

import java.util.List;

/**
 * 贷款流
 */
public class LoanFlowView extends BaseFlowView {

    @Override
    public void onCacheLoaded(Object o) {
        onCacheResult((LoanListResult) o);
    }

    @Override
    public void onItemClick(Object o) {
        onLoanClick((LoanItem) o);
    }

    @Override
    public void onRemoteLoaded(Object o) {
        renderResult((LoanListResult) o);
    }

    public LoanFlowView(Context context) {
        super(context);
        // Reading the cache from the constructor lets cached loans appear before any remote
        // result.
        initLoad();
    }

    public LoanFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLoad();
    }

    public LoanFlowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoad();
    }

    private void initLoad() {
        loadFromCache();
    }

    /**
     * 响应点击更多
     */
    @Override
    public void onMoreClick(String moreLink) {
        PointUtil.track("loanlist_more_click");
        // Unlike InfoFlowView's more link, this one passes false as the second Clickable argument.
        DJCubeSDKManager.getInstance().getClickHandler().handle(new Clickable(moreLink, false, false));
    }

    /**
     * 响应点击FlowModule
     */
    public void onLoanClick(LoanItem loan) {
        if (loan != null) {
            // Only LOAN items are both tracked and reported, each with a product id and name; any
            // other type, including a null loanType, is tracked as a banner click with its id as
            // the advert id.
            if (LoanItem.LoanType.LOAN.equals(loan.loanType)) {
                PointUtil.track("loan", new JsonObjectBuilder().put("wjf_product_id_str", String.valueOf(loan.itemId)).put("wjf_product_name", loan.name).build());
                PointUtil.report("loan", new MapBuilder().put("wjf_product_id", String.valueOf(loan.itemId)).put("wjf_product_name", loan.name).build());
            } else {
                PointUtil.track("loan_banner_click", "wjf_advert_id_new", String.valueOf(loan.itemId));
            }
            DJCubeSDKManager.getInstance().getClickHandler().handle(new Clickable(loan.linkUrl, false, false));
        }
    }

    /**
     * 渲染接口返回
     */
    public void renderResult(LoanListResult result) {
        boolean isInvalid = result == null || result.getAllItems() == null || result.getAllItems().isEmpty();
        if (!isInvalid) {
            setLoadFailed(false);
            // This fixed key must match the one read in loadFromCache.
            cacheData("CACHE_HOME_LOAN_LIST", result);
            reportLoansShown(result.getAllItems());
        } else {
            setLoadFailed(true);
        }
        // bindResult is called even for an invalid result and ignores it, so an earlier cached
        // list stays on screen while the load is flagged as failed.
        bindResult(result);
    }

    /**
     * 渲染缓存数据
     *
     * @param cache 缓存数据
     */
    public void onCacheResult(LoanListResult cache) {
        // Cached data is bound with no check on what is already shown, so a valid cache result
        // replaces whatever list is bound.
        bindResult(cache);
    }

    /**
     * 上报展示
     */
    private void reportLoansShown(List<LoanItem> items) {
        for (LoanItem loan : items) {
            if (LoanItem.LoanType.LOAN.equals(loan.loanType)) {
                // Shown LOAN items are tracked with a MapBuilder map, while clicks on them are
                // tracked with a JsonObjectBuilder object under the same keys.
                PointUtil.track("show_loan", new MapBuilder().put("wjf_product_id_str", String.valueOf(loan.itemId)).put("wjf_product_name", loan.name).build());
            } else {
                PointUtil.track("loan_banner_show", "wjf_advert_id_new", String.valueOf(loan.itemId));
            }

        }
    }

    private void bindResult(LoanListResult result) {
        boolean isInvalid = result == null || result.getAllItems() == null || result.getAllItems().isEmpty();
        if (!isInvalid) {
            // The title, visibility and more link are set only for a non-empty list, so the module
            // stays as it was until real loans arrive.
            setTitle("精选贷款");
            setVisible(true);
            setClickMoreLink(result.moreUrl);
            setAdapter(new LoanItemModuleAdapter(getContext(), result.getAllItems()));
        }
    }

    @Override
    public void loadFromCache() {
        loadCachedByKey("CACHE_HOME_LOAN_LIST", LoanListResult.class);
    }

    @Override
    public void loadFromRemote() {
        requestWithConverter(getUrl(), null, LoanListResult.class);
    }

    private String getUrl() {
        // The city code is appended as is; a code of 123 gives a URL ending in cityCode=123.
        return "/api/loan/loan-list?location=home&cityCode=" + DJCubeSDKManager.getInstance().getCityCode(getContext());
    }

    @Override
    public void onError(Throwable t) {
        // An error only sets the failed flag; bound content is left as it is.
        setLoadFailed(true);
    }
}
