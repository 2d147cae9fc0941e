// Stand-in for the dijin base SDK's user-id helper: creates and keeps the app's own user id.
package com.lanrovan.dijin.base.util;

import com.facebook.react.bridge.Callback;
import com.lanrovan.dijin.base.BaseSDKManager;

import java.util.UUID;

public class WjfUtils {

    public static void initUserId(Callback callback) {
        String id = UUID.randomUUID().toString();
        SPUtil.put(BaseSDKManager.getInstance().getContext(), "wjfUserId", id);
        if (callback != null) {
            callback.invoke(id);
        }
    }
}
