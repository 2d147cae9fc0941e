// Stand-in for the redux-pigeon SDK's built-in handler sets (their RN side is not rebuilt: logs).
package com.lanrovan.android.reduxpigeon;

import android.util.Log;

public class PigeonRegisterUtils {

    public static void registerBaseHandlers() {
        Log.d("Pigeon", "registerBaseHandlers");
    }

    public static void registerPageHandlers() {
        Log.d("Pigeon", "registerPageHandlers");
    }

    public static void registerStorageHandlers() {
        Log.d("Pigeon", "registerStorageHandlers");
    }

    public static void registerDeviceHandlers() {
        Log.d("Pigeon", "registerDeviceHandlers");
    }
}
