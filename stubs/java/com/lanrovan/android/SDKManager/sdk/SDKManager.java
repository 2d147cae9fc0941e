// Stand-in for the second (module) SDK manager: plain, logs the init, module registrations and usage records.
package com.lanrovan.android.SDKManager.sdk;

import android.app.Application;
import android.util.Log;

public class SDKManager {

    private static final SDKManager INSTANCE = new SDKManager();

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Object extractor, Object updater) {
        Log.d("SDKManager", "init " + application);
    }

    public void register(String name, Object module, boolean lazy) {
        Log.d("SDKManager", "register " + name + ": " + module + " lazy=" + lazy);
    }

    public void recordUsage(String name) {
        Log.d("SDKManager", "usage " + name);
    }
}
