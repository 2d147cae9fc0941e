// Stand-in for the BBS SDK's post vote middleware (plain: only registered).
package com.lanrovan.android.bbs.sdk.webview.vote;

public class BBSPostVoteMiddleWare {
}
