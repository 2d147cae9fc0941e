// Stand-in for the dijin mine SDK's launcher: answers nt://provident-fund-mine/refreshRedFlag (its RN page is not rebuilt).
package com.lanrovan.dijin.sdk.mine;

import android.app.Activity;
import android.app.Application;

import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.HostLifecycleCallback;
import com.lanrovan.lib.common.sdk.SDKLauncher;

public class MineSDKLauncher implements SDKLauncher {

    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        return new HostLifecycleCallback() {
            @Override
            public void onInit(Application application, HostInfoExtractor extractor, HostInfoUpdater updater) {
                NeutronManage.getInstance().register(MineSDKLauncher.this);
            }
        };
    }

    @Target("provident-fund-mine_refreshRedFlag_0_1")
    public void refreshRedFlag(Activity activity, Params params, INeutronCallBack callBack) {
        callBack.onDone("{}");
    }
}
