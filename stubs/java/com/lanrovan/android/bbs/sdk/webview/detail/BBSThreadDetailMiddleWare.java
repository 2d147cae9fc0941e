// Stand-in for the BBS SDK's thread detail middleware (plain: only registered).
package com.lanrovan.android.bbs.sdk.webview.detail;

public class BBSThreadDetailMiddleWare {
}
