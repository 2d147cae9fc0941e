// Stand-in for the BBS SDK's web view action bar middleware (plain: only registered).
package com.lanrovan.android.bbs.sdk.webview;

public class BBSActionBarMiddleWare {
}
