// Stand-in for the React Native bridge SDK's package registry (the RN engine is not rebuilt: logs what is registered).
package com.lanrovan.android.rn.bridge;

import android.util.Log;

public class ReactPackageManager {

    public static void register(Class<?> moduleClass) {
        Log.d("ReactPackageManager", "register " + moduleClass.getName());
    }

    public static void register(Object reactPackage) {
        Log.d("ReactPackageManager", "register " + reactPackage.getClass().getName());
    }
}
