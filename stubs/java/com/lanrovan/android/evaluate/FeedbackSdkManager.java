// Stand-in for the feedback SDK's manager (plain: logs the host and app code it is given).
package com.lanrovan.android.evaluate;

import android.util.Log;

public class FeedbackSdkManager {

    private static final FeedbackSdkManager INSTANCE = new FeedbackSdkManager();

    public static FeedbackSdkManager getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        Log.d("FeedbackSdk", "host " + host);
    }

    public void setAppCode(String appCode) {
        Log.d("FeedbackSdk", "appCode " + appCode);
    }
}
