/*
 * Fetches the tab-bar config from the server, caches the raw string through SPUtil under
 * KEY_TAB_CONFIG (the key IconsUtil reads icons from) and reports it through a Callback. Both
 * public methods share one request, and a flag picks which hook fires. The cache is written before
 * any hook runs, so a hook that reads the cache sees the new config.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.lanrovan.android.providentfundandroidapp.network.FastRequestBuilder;
import com.lanrovan.android.providentfundandroidapp.network.response.TabConfigResponse;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

/**
 * Asks the server for the tab config and caches it under KEY_TAB_CONFIG.
 */
public class TabBarUtil {

    private static final String KEY_TAB_CONFIG = "KEY_TAB_CONFIG";

    /**
     * Both hooks default to no-ops, so a caller overrides only the one its entry point fires.
     */
    public static abstract class Callback {
        public void onTabConfigChanged(String config) {
        }

        public void onConfigLoaded(String config) {
        }
    }

    /**
     * Calls onTabConfigChanged only when the answer differs from the cached config.
     */
    public static void loadConfig(Context context, Callback callback) {
        request(context, callback, true);
    }

    /**
     * Calls onConfigLoaded with every answer.
     */
    public static void requestTabConfig(Context context, Callback callback) {
        request(context, callback, false);
    }

    private static void request(final Context context, final Callback callback, final boolean onlyChanged) {
        FastRequestBuilder.getInstance().getTabConfig(new Response.Listener<TabConfigResponse>() {
            @Override
            public void onResponse(TabConfigResponse response) {
                // A failed or empty answer keeps the cached config and fires no hook.
                if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.getData())) {
                    return;
                }
                String config = response.getData();
                // Compared before the put below, because afterwards the cached value would always
                // equal config. With nothing cached yet, the default "" differs from any non-empty
                // answer, so the first answer counts as changed.
                boolean changed = !config.equals(SPUtil.get(context, KEY_TAB_CONFIG, ""));
                SPUtil.put(context, KEY_TAB_CONFIG, config);
                // With onlyChanged false, onConfigLoaded fires even for an unchanged config. With
                // it true, an unchanged answer fires nothing.
                if (!onlyChanged) {
                    callback.onConfigLoaded(config);
                } else if (changed) {
                    callback.onTabConfigChanged(config);
                }
            }
        }, new WacErrorListener() {
            @Override
            public void onErrorResponse(WacError error) {
                // On error neither hook fires, and the cached config stays as it was.
                Log.d("TabBarUtil", "request failed " + error.getErrMsg());
            }
        }).send();
    }
}
