package com.lanrovan.android.providentfundandroidapp.util;

import android.app.Activity;

import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.providentfundandroidapp.bean.GJJShareJsonData;
import com.lanrovan365.share.ShareController;

public class GJJNeutronUtils {

    /**
     * Hands the share data to the share SDK; the callback, when given, is told once it is handed on.
     */
    public static void share(Activity activity, GJJShareJsonData data, INeutronCallBack callback) {
        ShareController.share(activity, data.getTitle(), data.getDescription(), data.getImage(), data.getUrl(),
                data.getChannelList());
        if (callback != null) {
            callback.onDone(null);
        }
    }
}
