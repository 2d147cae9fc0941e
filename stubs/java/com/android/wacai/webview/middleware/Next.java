// Stand-in for the web-view SDK's "go on with the middleware chain" handle.
package com.android.wacai.webview.middleware;

public interface Next {

    void next();
}
