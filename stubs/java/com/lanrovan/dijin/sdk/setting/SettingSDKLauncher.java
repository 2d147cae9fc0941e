// Stand-in for the dijin setting SDK's launcher: answers nt://provident-fund-setting/notification-is-open from Android's setting.
package com.lanrovan.dijin.sdk.setting;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.NotificationManagerCompat;

import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;
import com.lanrovan.lib.common.sdk.HostInfoUpdater;
import com.lanrovan.lib.common.sdk.HostLifecycleCallback;
import com.lanrovan.lib.common.sdk.SDKLauncher;
import com.lanrovan.lib.common.sdk.SDKManager;

public class SettingSDKLauncher implements SDKLauncher {

    @Override
    public HostLifecycleCallback getHostLifecycleCallback() {
        return new HostLifecycleCallback() {
            @Override
            public void onInit(Application application, HostInfoExtractor extractor, HostInfoUpdater updater) {
                NeutronManage.getInstance().register(SettingSDKLauncher.this);
            }
        };
    }

    @Target("provident-fund-setting_notification-is-open_0_1")
    public void notificationIsOpen(Activity activity, Params params, INeutronCallBack callBack) {
        boolean open = NotificationManagerCompat.from(SDKManager.getInstance().getContext()).areNotificationsEnabled();
        callBack.onDone("{\"open\":" + open + "}");
    }
}
