// Stand-in for the web-view SDK's context handed to middlewares.
package com.android.wacai.webview;

public class WacWebViewContext {

    private final IWacWebView webView;

    public WacWebViewContext(IWacWebView webView) {
        this.webView = webView;
    }

    public IWacWebView getWebView() {
        return webView;
    }
}
