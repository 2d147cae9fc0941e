/*
 * Hooks DJCube into the host's startup. The returned lifecycle callback registers the singleton
 * DJCubeSDKManager on the default EventBus in onInit, so the manager's @Subscribe methods receive
 * user-centre events from then on.
 */
package com.lanrovan.android.djcube;

import android.app.Application;

import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.HostLifecycleCallback;
import com.lanrovan.lib.common.sdk.SDKLauncher;

import org.greenrobot.eventbus.EventBus;

/**
 * DJCube's launcher: at the host's start DJCubeSDKManager begins to hand the user centre's events on.
 */
public class DJCubeSDKLauncher implements SDKLauncher {

    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        // Each call builds a fresh callback object, and only its onInit does any work.
        return new HostLifecycleCallback() {
            @Override
            public void onInit(Application application, HostInfoExtractor extractor, HostInfoUpdater updater) {
                // The manager is one per process: a second start of the host keeps its one registration.
                if (!EventBus.getDefault().isRegistered(DJCubeSDKManager.getInstance())) {
                    EventBus.getDefault().register(DJCubeSDKManager.getInstance());
                }
            }
        };
    }
}
