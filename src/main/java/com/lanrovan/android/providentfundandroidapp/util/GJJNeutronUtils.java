/*
 * Forwards a share request to ShareController, passing each field of GJJShareJsonData as its own
 * argument, and returns as soon as the share SDK has it.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.app.Activity;

import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.providentfundandroidapp.bean.GJJShareJsonData;
import com.lanrovan365.share.ShareController;

public class GJJNeutronUtils {

    /**
     * Hands the share data to the share SDK.
     */
    public static void share(Activity activity, GJJShareJsonData data, INeutronCallBack callback) {
        // Title, description, image, URL and channel list are read in that order. A null data
        // throws before the share SDK is reached.
        ShareController.share(activity, data.getTitle(), data.getDescription(), data.getImage(), data.getUrl(),
                data.getChannelList());
    }
}
