// Stand-in for the web-view SDK's middleware hook run when a web view is created.
package com.android.wacai.webview.middleware;

import com.android.wacai.webview.WacWebViewContext;

public interface IOnWebViewCreate {

    void onWebViewCreate(WacWebViewContext context, Stop stop, Next next);
}
