/*
 * Supplies the SDK's host lifecycle hooks. At init it registers AppNeutronService with
 * NeutronManage so that its @Target methods can be routed, and at start it initialises AppUtil;
 * the create and stop hooks do nothing.
 */
package com.lanrovan.android.providentfundandroidapp;

import android.app.Application;

import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.providentfundandroidapp.util.AppUtil;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.HostLifecycleCallback;
import com.lanrovan.lib.common.sdk.SDKLauncher;
import com.lanrovan.lib.common.sdk.SDKManager;

public class AppLauncher implements SDKLauncher {

    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        return new HostLifecycleCallback() {
            @Override
            public void onInit(Application application, HostInfoExtractor hostInfoExtractor, HostInfoUpdater hostInfoUpdater) {
                NeutronManage.getInstance().register(new AppNeutronService());
            }

            @Override
            public void onApplicationCreate(Application application) {
            }

            @Override
            public void onStart() {
                // onStart receives no Application, so the context comes from SDKManager instead.
                AppUtil.init(SDKManager.getInstance().getContext());
            }

            @Override
            public void onStop() {
            }
        };
    }
}
