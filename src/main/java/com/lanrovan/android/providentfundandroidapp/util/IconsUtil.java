/*
 * Reads the tab config string saved through SPUtil, parses it with fastjson and asks Glide to
 * preload each tab's icon at a fixed square size. with() builds a short-lived instance bound to
 * the given context, and load() does all the work in one call. The config is the one TabBarUtil
 * caches under the same key.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.lanrovan.dijin.base.util.SPUtil;

/**
 * Loads the tab icons ahead of the tab bar, so the bar finds them in Glide's cache.
 */
public class IconsUtil {

    private final Context context;

    private IconsUtil(Context context) {
        this.context = context;
    }

    public static IconsUtil with(Context context) {
        return new IconsUtil(context);
    }

    /**
     * Preloads, at the tab bar's 24dp icon size, the icons named by the cached tab config (the
     * default config names none).
     */
    public void load() {
        String config = (String) SPUtil.get(context, "KEY_TAB_CONFIG", "");
        if (TextUtils.isEmpty(config)) {
            return;
        }
        // Converts 24dp to pixels and truncates. At density 1.33, 24 × 1.33 = 31.92, so 31 px.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        // A non-JSON config throws from parseObject. A config with no tabs array leaves tabs null,
        // and the loop then throws.
        JSONArray tabs = JSON.parseObject(config).getJSONArray("tabs");
        for (int i = 0; i < tabs.size(); i++) {
            String icon = tabs.getJSONObject(i).getString("icon");
            // Tabs with no icon are skipped, so a config whose tabs name no icons preloads
            // nothing.
            if (!TextUtils.isEmpty(icon)) {
                Glide.with(context).load(icon).preload(size, size);
            }
        }
    }
}
