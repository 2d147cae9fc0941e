// Stand-in for the web-view SDK's launcher (plain: logs its lifecycle).
package com.android.wacai.webview;

public class WebViewSDKLauncher extends com.lanrovan.lib.common.sdk.PlainLauncher {}
