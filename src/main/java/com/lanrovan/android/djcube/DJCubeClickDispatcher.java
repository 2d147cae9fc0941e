package com.lanrovan.android.djcube;

import android.app.Activity;
import android.text.TextUtils;

import com.android.wacai.webview.WebViewSDK;
import com.lanrovan.android.djcube.entity.Clickable;
import com.lanrovan.android.djcube.util.NeutronUtil;

/**
 * Opens a clickable: nt:// links through neutron, any other link in the web view.
 */
public class DJCubeClickDispatcher {

    public static void dispatch(Activity activity, Clickable clickable) {
        if (clickable == null || TextUtils.isEmpty(clickable.link)) {
            return;
        }
        if (clickable.link.startsWith("nt://")) {
            NeutronUtil.open(activity, clickable.link, null);
        } else {
            WebViewSDK.open(activity, clickable.link);
        }
    }
}
