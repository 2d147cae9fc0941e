package com.lanrovan.android.djcube;

import com.lanrovan.lib.common.sdk.HostLifecycleCallback;
import com.lanrovan.lib.common.sdk.SDKLauncher;

/**
 * DJCube's launcher: DJCube needs nothing at the host's start beyond the context SDKManager keeps.
 */
public class DJCubeSDKLauncher implements SDKLauncher {

    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        return new HostLifecycleCallback() {
        };
    }
}
