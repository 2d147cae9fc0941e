// Stand-in for the push SDK (no vendor push service here: it keeps a registration id of its own).
package com.lanrovan.android.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrovan.android.pushsdk.data.PushInfo;
import com.lanrovan.android.pushsdk.utils.Log;
import com.lanrovan.lib.common.sdk.SDKManager;

import java.util.UUID;

public class PushSDK {

    private static PushInfo pushInfo;

    public static void init(PushSDKConfig config) {
        SharedPreferences sp = SDKManager.getInstance().getContext().getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
        String pushId = sp.getString("pushId", null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString();
            sp.edit().putString("pushId", pushId).apply();
        }
        pushInfo = new PushInfo(pushId, "default");
        Log.d("PushSDK", "init " + config + ", pushId " + pushId);
    }

    public static PushInfo getPushInfo() {
        return pushInfo;
    }
}
