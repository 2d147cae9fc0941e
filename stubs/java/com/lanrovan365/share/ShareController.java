// Stand-in for the share SDK (no platform SDKs here: shares through Android's ACTION_SEND chooser).
package com.lanrovan365.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanrovan365.share.pay.IRePayInfo;

import java.util.List;
import java.util.Map;

public class ShareController {

    private static Map<AuthType, IAuthInfo> authInfos;

    public static void init(Context context, IRePayInfo payInfo, Map<AuthType, IAuthInfo> infos) {
        authInfos = infos;
        Log.d("ShareController", "init " + infos + ", repayment " + payInfo);
    }

    public static void share(Activity activity, String title, String description, String imageUrl, String url,
                             List<Integer> channels) {
        Log.d("ShareController", "share " + title + " " + url + " (" + description + ") image " + imageUrl + " channels " + channels
                + " platforms " + authInfos);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
