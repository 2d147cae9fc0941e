// Stand-in for the web-view SDK's web view interface.
package com.android.wacai.webview;

public interface IWacWebView {

    String getOriginalUrl();

    void evaluateJavascript(String script);
}
