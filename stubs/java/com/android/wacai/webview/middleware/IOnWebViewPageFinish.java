// Stand-in for the web-view SDK's middleware hook run when a page finishes loading.
package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WacWebViewContext;
import com.android.wacai.webview.exception.WebError;

public interface IOnWebViewPageFinish {

    void onPageFinished(WacWebViewContext context, WebError error, Stop stop, Next next);
}
