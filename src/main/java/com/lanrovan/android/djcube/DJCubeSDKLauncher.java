package com.lanrovan.android.djcube;

import android.app.Application;
import android.content.Context;

import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.HostLifecycleCallback;
import com.lanrovan.lib.common.sdk.SDKLauncher;

/**
 * Keeps the application context DJCube caches with.
 */
public class DJCubeSDKLauncher implements SDKLauncher {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        return new HostLifecycleCallback() {
            @Override
            public void onInit(Application application, HostInfoExtractor extractor, HostInfoUpdater updater) {
                context = application.getApplicationContext();
            }

            @Override
            public void onApplicationCreate(Application application) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        };
    }
}
