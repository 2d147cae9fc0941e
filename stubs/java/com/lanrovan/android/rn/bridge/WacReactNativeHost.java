// Stand-in for the React Native bridge SDK's native host: no RN instance exists here (the engine is not rebuilt).
package com.lanrovan.android.rn.bridge;

import android.util.Log;

public class WacReactNativeHost {

    public boolean hasInstance() {
        return false;
    }

    public boolean getUseDeveloperSupport() {
        return ReactBridgeSDK.configuration.debug;
    }

    public InstanceManager getReactInstanceManager() {
        return new InstanceManager();
    }

    /** The RN instance manager's part that the host app calls. */
    public static class InstanceManager {
        public void showDevOptionsDialog() {
            Log.d("WacReactNativeHost", "showDevOptionsDialog");
        }
    }
}
