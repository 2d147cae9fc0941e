/*
 * Shows a titled list of info items whose source URL comes from the module's Style; that URL is
 * both the remote endpoint and the cache key. The base-class callbacks hand cached and remote
 * FlowResult objects to onCacheResult and renderResult. A valid remote result is bound, reported
 * as shown and cached, and it marks the view as having content so a later cache result is not
 * bound over it. Invalid data falls back to a single placeholder image.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.djcube.R;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.component.adapter.InfoItemModuleAdapter;
import com.lanrovan.android.djcube.entity.Clickable;
import com.lanrovan.android.djcube.entity.Flow;
import com.lanrovan.android.djcube.entity.FlowResult;
import com.lanrovan.android.djcube.entity.Style;
import com.lanrovan.android.djcube.util.PointUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯流
 */
public class InfoFlowView extends BaseFlowView {
    /**
     * Set by the first valid remote result and never cleared, so from then on cached results are
     * no longer bound.
     */
    private boolean hasContent;

    @Override
    public void onCacheLoaded(Object o) {
        onCacheResult((FlowResult) o);
    }

    @Override
    public void onItemClick(Object o) {
        onFlowClick((Flow) o);
    }

    @Override
    public void onRemoteLoaded(Object o) {
        renderResult((FlowResult) o);
    }

    public InfoFlowView(Context context) {
        super(context);
    }

    public InfoFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoFlowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 响应点击更多
     */
    @Override
    public void onMoreClick(String moreLink) {
        PointUtil.track("list_service_more");
        // The more link always passes true as the second Clickable argument, while item clicks
        // pass the flow's own needLogin().
        DJCubeSDKManager.getInstance().getClickHandler().handle(new Clickable(moreLink, true, false));
    }

    /**
     * 响应点击FlowModule
     */
    public void onFlowClick(Flow item) {
        if (item != null) {
            PointUtil.track("list_service_click", "wjf_advert_id_new", String.valueOf(item.id));
            DJCubeSDKManager.getInstance().getClickHandler().handle(new Clickable(item.link, item.needLogin(), false));
        }
    }

    /**
     * 渲染接口返回
     */
    public void renderResult(FlowResult result) {
        // A result counts as valid only when its flows list is non-empty; a title alone is not
        // enough.
        boolean isInvalid = result == null || result.flows == null || result.flows.isEmpty();
        if (!isInvalid) {
            hasContent = true;
            setLoadFailed(false);
            bindResult(result);
            reportFlowsShown(result.flows);

            // Caching is skipped when there is no style or its url is empty, since that url is the
            // cache key.
            if (getStyle() != null && !TextUtils.isEmpty(getStyle().url)) {
                cacheData(getStyle().url, result);
            }
        } else {
            setLoadFailed(true);
            showPlaceholder();
        }
    }

    /**
     * 渲染缓存数据
     *
     * @param result 返回的数据
     */
    public void onCacheResult(FlowResult result) {
        boolean isInvalid = result == null || result.flows == null || result.flows.isEmpty();
        if (isInvalid) {
            showPlaceholder();
        } else {
            if (!hasContent) {
                bindResult(result);
            }
        }
    }

    /**
     * 上报展示
     */
    private void reportFlowsShown(List<Flow> flows) {
        for (Flow flow : flows) {

            // Null entries are skipped, so one missing flow does not stop the others from being
            // reported.
            if (flow != null) {
                PointUtil.track("list_service_show", "wjf_advert_id_new", String.valueOf(flow.id));
            }
        }
    }

    private void showPlaceholder() {
        // The placeholder goes in only when nothing is bound yet, so content that is already shown
        // stays after a failed refresh.
        if (!hasData()) {
            List<Flow> flowList = new ArrayList<>();
            Flow flow = new Flow();
            flow.imageRes = R.drawable.image_place_holder;
            flowList.add(flow);
            setAdapter(new InfoItemModuleAdapter(getContext(), flowList));
        }
    }

    private void bindResult(FlowResult result) {
        setTitle(result.title);
        setClickMoreLink(result.moreLink);
        setAdapter(new InfoItemModuleAdapter(getContext(), result.flows));
    }

    @Override
    public void loadFromCache() {
        Style style = getStyle();
        // Without a style there is no URL, so this load does nothing, and the same holds for
        // loadFromRemote.
        if (style != null) {
            loadCachedByKey(style.url, FlowResult.class);
        }
    }

    @Override
    public void loadFromRemote() {
        Style style = getStyle();
        if (style != null) {
            requestWithConverter(style.url, null, FlowResult.class);
        }
    }

    @Override
    public void onError(Throwable t) {
        // Unlike an invalid result, an error adds no placeholder; whatever is bound stays on
        // screen.
        setLoadFailed(true);
    }

}
