// Stand-in base of the plain SDK launchers: their SDKs are not rebuilt, the lifecycle is only logged.
package com.lanrovan.lib.common.sdk;

import android.app.Application;
import android.util.Log;

public class PlainLauncher implements SDKLauncher {

    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        final String name = getClass().getSimpleName();
        return new HostLifecycleCallback() {
            @Override
            public void onInit(Application application, HostInfoExtractor extractor, HostInfoUpdater updater) {
                Log.d("SDKLauncher", name + " onInit");
            }

            @Override
            public void onApplicationCreate(Application application) {
                Log.d("SDKLauncher", name + " onApplicationCreate");
            }

            @Override
            public void onStart() {
                Log.d("SDKLauncher", name + " onStart");
            }
        };
    }
}
