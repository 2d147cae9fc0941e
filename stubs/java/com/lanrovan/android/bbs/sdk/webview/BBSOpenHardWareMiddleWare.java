// Stand-in for the BBS SDK's web view hardware acceleration middleware (plain: only registered).
package com.lanrovan.android.bbs.sdk.webview;

public class BBSOpenHardWareMiddleWare {
}
