// Stand-in for the web-view SDK's page opener (no web container here: hands the URL to Android).
package com.android.wacai.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class WebViewSDK {

    public static void open(Context context, String url) {
        Log.d("WebViewSDK", "open " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
