// Stand-in for the dijin base SDK's common request headers.
package com.lanrovan.dijin.base.network;

import com.lanrovan.android.loginregistersdk.UserManager;
import com.lanrovan.dijin.base.BaseSDKManager;
import com.lanrovan.dijin.base.util.DeviceUtil;

import java.util.HashMap;
import java.util.UUID;

public class Header {

    public static HashMap<String, String> initHeads() {
        HashMap<String, String> heads = new HashMap<>();
        heads.put("appVer", DeviceUtil.getVersionName(BaseSDKManager.getInstance().getContext()));
        heads.put("platform", DeviceUtil.getProperty("PLATFORM"));
        heads.put("X-Trace-Id", UUID.randomUUID().toString());
        if (UserManager.getInstance().isLogin()) {
            heads.put("token", UserManager.getInstance().getToken());
        }
        return heads;
    }
}
