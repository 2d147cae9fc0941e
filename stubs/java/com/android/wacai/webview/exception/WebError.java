// Stand-in for the web-view SDK's page-load error.
package com.android.wacai.webview.exception;

public class WebError extends Exception {

    public WebError(String message) {
        super(message);
    }
}
