/*
 * Helpers over NeutronManage for routing from DJCube screens. call passes the url straight
 * through. open first turns the url into a bundle, so params can replace its content. needLogin
 * reads the host's user provider.
 */
package com.lanrovan.android.djcube.util;

import android.app.Activity;

import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.router.BundleFactory;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;
import com.lanrovan.lib.common.sdk.SDKManager;

/**
 * Neutron calls from DJCube.
 */
public class NeutronUtil {

    /**
     * Unlike open, no bundle is built here; NeutronManage gets the raw url.
     */
    public static void call(Activity activity, String url, INeutronCallBack callBack) {
        NeutronManage.getInstance().call(url, activity, callBack);
    }

    public static void open(Activity activity, String url, INeutronCallBack callBack) {
        open(activity, url, null, callBack);
    }

    /**
     * The params' content (a JSON string) goes to the target; without params it gets the url's query.
     */
    public static void open(Activity activity, String url, Params params, INeutronCallBack callBack) {
        // Built from the url before params are looked at, so the url still chooses the target even
        // when params supply the content.
        IBundle bundle = BundleFactory.getInstance().generateBundle(url);
        if (params != null) {
            bundle.setContent(params.getContent());
        }
        NeutronManage.getInstance().call(bundle, activity, callBack);
    }

    /**
     * True while nobody is signed in.
     */
    public static boolean needLogin() {
        return !SDKManager.getInstance().getUserProvider().isLogin();
    }
}
