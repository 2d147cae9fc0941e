// Stand-in base of the SDK launchers that answer neutron URLs: at init the launcher registers its own @Target methods.
package com.lanrovan.android.neutron;

import android.app.Application;

import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.HostLifecycleCallback;
import com.lanrovan.lib.common.sdk.SDKLauncher;

public abstract class NeutronServiceLauncher implements SDKLauncher {

    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        return new HostLifecycleCallback() {
            @Override
            public void onInit(Application application, HostInfoExtractor extractor, HostInfoUpdater updater) {
                NeutronManage.getInstance().register(NeutronServiceLauncher.this);
            }
        };
    }
}
