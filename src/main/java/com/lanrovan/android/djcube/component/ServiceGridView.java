/*
 * Shows home icon tabs in a grid, with the cache and remote loads both using one operation
 * endpoint. Cached and remote results both go through bindResult, but only remote ones are
 * reported as shown. The adapter is created on the first valid result and reused with new data
 * afterwards, and this view's height is set to fit the rows. A tap looks up the tab by position,
 * records and reports it, and hands its link to the shared click handler.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.djcube.R;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.component.adapter.ServerAdapter;
import com.lanrovan.android.djcube.entity.Clickable;
import com.lanrovan.android.djcube.entity.ServerResult;
import com.lanrovan.android.djcube.entity.ServerTab;
import com.lanrovan.android.djcube.entity.request.ServiceRequest;
import com.lanrovan.android.djcube.util.DimenUtils;
import com.lanrovan.android.djcube.util.PointUtil;

import java.util.List;

public class ServiceGridView extends ViewModuleImpl implements AdapterView.OnItemClickListener {

	private GridView gridView;
	/**
	 * Null until the first non-empty result, which also registers the item click listener.
	 */
	private ServerAdapter adapter;

	@Override
	public void onCacheLoaded(Object o) {
		renderCachedResult((ServerResult) o);
	}

	@Override
	public void onRemoteLoaded(Object o) {
		renderResult((ServerResult) o);
	}

	public ServiceGridView(Context context) {
		super(context);
	}

	public ServiceGridView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ServiceGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public int getResourceId() {
		return R.layout.view_service_grid;
	}

	@Override
	public void initViews() {
		gridView = findViewById(R.id.GridView_Server);
		// The cache load starts after the grid is found, because results are bound into it.
		loadFromCache();
	}

	private void bindResult(ServerResult result) {
		// Results without tabs are ignored, so the grid and the height stay as they were.
		if (result != null && result.tabs != null && !result.tabs.isEmpty()) {
			setVisible(true);
			if (adapter == null) {
				adapter = new ServerAdapter(getContext());
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(this);
			}
			final List<ServerTab> list = result.tabs;
			adapter.setData(list);
			// Posted so getLayoutParams returns the params assigned on attach; the list is final
			// so the runnable can read it.
			gridView.post(new Runnable() {
				@Override
				public void run() {
					// Sets this view's height, not the grid's: rows of 4, a partial row included,
					// times 80dp. For example, 6 tabs give 2 × 80dp = 160dp.
					int height = (list.size() + 3) / 4 * DimenUtils.dp2px(getContext(), 80);
					ViewGroup.LayoutParams layoutParams = getLayoutParams();
					layoutParams.height = height;
					setLayoutParams(layoutParams);
				}
			});
		}
	}

	public void renderResult(ServerResult result) {
		// Shown events are sent only for remote results, before binding, so cached results are
		// never reported.
		reportIconsShown(result);
		bindResult(result);
	}

	public void renderCachedResult(ServerResult result) {
		bindResult(result);
	}

	@Override
	public void loadFromCache() {
		// The cache and remote loads both use the URL from getUrl.
		loadCachedByApi(getUrl(), ServerResult.class);
	}

	@Override
	public void loadFromRemote() {
		request(getUrl(), ServerResult.class);
	}

	private void reportIconsShown(ServerResult result) {
		if (result != null && result.tabs != null && !result.tabs.isEmpty()) {
			for (ServerTab tab : result.tabs) {
				if (tab != null) {
					// Each tab is both recorded and reported, with its id under two different
					// keys.
					PointUtil.record("iconbar_homepage_show", "wjf_advert_id_new", tab.id);
					PointUtil.report("iconbar_homepage_show", "wjf_advert_id", tab.id);
				}
			}
		}
	}

	private String getUrl() {
		return ServiceRequest.buildUrl("/dj/operation/v1/single", "HOME_ICON");
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception from the lookup or the click handling is dropped, so the tap just goes no
        // further.
        try {
            if (adapter != null) {
                ServerTab serverTab = adapter.getItem(position);
                if (serverTab != null) {
                    PointUtil.record("iconbar_homepage", "wjf_advert_id_new", serverTab.id);
                    PointUtil.report("iconbar_homepage", "wjf_advert_id", serverTab.id);
                    DJCubeSDKManager.getInstance().getClickHandler().handle(new Clickable(serverTab.link, serverTab.needLogin(), false));
                }
            }
        } catch (Exception e) {

        }
    }

}
