// Stand-in for the BBS SDK's web view intercept middleware (plain: only registered).
package com.lanrovan.android.bbs.sdk.webview;

public class BBSInterceptMiddleWare {
}
