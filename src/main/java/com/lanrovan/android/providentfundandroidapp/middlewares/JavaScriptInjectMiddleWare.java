/*
 * Webview middleware that, after a page finishes loading, injects the JsInject script when the
 * page's original URL matches the JS-insert whitelist. Creation needs no work and passes straight
 * on. Page-finish always continues the chain, whether or not a script was injected.
 */
package com.lanrovan.android.providentfundandroidapp.middlewares;

import com.android.wacai.webview.IWacWebView;
import com.android.wacai.webview.WacWebViewContext;
import com.android.wacai.webview.exception.WebError;
import com.android.wacai.webview.middleware.IOnWebViewCreate;
import com.android.wacai.webview.middleware.IOnWebViewPageFinish;
import com.android.wacai.webview.middleware.Next;
import com.android.wacai.webview.middleware.Stop;
import com.lanrovan.android.providentfundandroidapp.WebViewWhiteListManager;
import com.lanrovan.android.providentfundandroidapp.constant.JsInject;
import com.lanrovan.android.providentfundandroidapp.util.HostMatchUtil;
import com.lanrovan.dijin.base.util.JavaScriptInjectUtil;

import java.util.List;

public class JavaScriptInjectMiddleWare implements IOnWebViewCreate,IOnWebViewPageFinish{

    public static final String CLASS_NAME = JavaScriptInjectMiddleWare.class.getName();

    @Override
    public void onWebViewCreate(WacWebViewContext wacWebViewContext, Stop stop, Next next) {
        // Nothing to set up at creation; calling next keeps the middleware chain moving.
        next.next();
    }

    @Override
    public void onPageFinished(WacWebViewContext wacWebViewContext, WebError webError, Stop stop, Next next) {
        IWacWebView iWacWebView = wacWebViewContext.getWebView();
        if(shouldInjectJs(iWacWebView,next)) {
            JavaScriptInjectUtil.injectJs(iWacWebView, JsInject.getScript());
        }
        // Reached on every path, including when webError is set, so later middleware always runs
        // after this one.
        next.next();
    }

    /**
     * 判断是否需要注入JavaScript
     */
    private boolean shouldInjectJs(IWacWebView webView,Next next) {
        final String url = webView.getOriginalUrl();
        List<String> jsInsertWhiteList = WebViewWhiteListManager.getJsInsertWhiteList();
        // The decision rests only on the page's original URL and the JS-insert list, with
        // HostMatchUtil.matchHost doing the comparison.
        return HostMatchUtil.matchHost(url, jsInsertWhiteList);
    }
}
