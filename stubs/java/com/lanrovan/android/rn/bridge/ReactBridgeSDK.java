// Stand-in for the React Native bridge SDK: keeps its configuration and native host (the RN engine is not rebuilt: logs).
package com.lanrovan.android.rn.bridge;

import android.app.Application;
import android.util.Log;

public class ReactBridgeSDK {

    static ReactConfiguration configuration = new ReactConfiguration();
    private static final WacReactNativeHost HOST = new WacReactNativeHost();

    public static void setReactConfiguration(ReactConfiguration reactConfiguration) {
        configuration = reactConfiguration;
    }

    public static void start(Application application) {
        Log.d("ReactBridgeSDK", "start, debug " + configuration.debug);
    }

    public static WacReactNativeHost getReactNativeHost() {
        return HOST;
    }
}
