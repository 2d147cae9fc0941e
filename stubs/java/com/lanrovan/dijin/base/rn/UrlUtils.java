// Stand-in for the dijin base SDK's URL router: web pages, neutron pages and other app links.
package com.lanrovan.dijin.base.rn;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.wacai.webview.WebViewSDK;
import com.lanrovan.android.neutronbridge.NeutronBridge;
import com.lanrovan.lib.link.UrlDistributor;

public class UrlUtils {

    private static boolean distributing;

    public static void openUrl(String url, Activity activity) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            WebViewSDK.open(activity, url);
        } else if ("nt".equals(scheme)) {
            NeutronBridge.call(url, "{}", activity, null);
        } else if (distributing) {
            // A link processor handed the URL back here: nothing else can open it.
            Log.d("UrlUtils", "no route for " + url);
        } else {
            distributing = true;
            try {
                UrlDistributor.distribute(activity, url, null);
            } finally {
                distributing = false;
            }
        }
    }
}
