// Stand-in for the dijin base SDK's JavaScript injection helper.
package com.lanrovan.dijin.base.util;

import com.android.wacai.webview.IWacWebView;

public class JavaScriptInjectUtil {

    public static void injectJs(IWacWebView webView, String script) {
        webView.evaluateJavascript(script);
    }
}
