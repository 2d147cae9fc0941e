// Stand-in for the dijin base SDK's manager: hands out the host's application context.
package com.lanrovan.dijin.base;

import android.content.Context;

import com.lanrovan.lib.common.sdk.SDKManager;

public class BaseSDKManager {

    private static final BaseSDKManager INSTANCE = new BaseSDKManager();

    public static BaseSDKManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return SDKManager.getInstance().getContext();
    }
}
