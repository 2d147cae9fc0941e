// Stand-in for the web-view SDK's "stop the middleware chain" handle.
package com.android.wacai.webview.middleware;

public interface Stop {

    void stop();
}
