// Stand-in for the BBS SDK's web view JS-to-post middleware (plain: only registered).
package com.lanrovan.android.bbs.sdk.webview;

public class BBSJS2PostMiddleWare {
}
