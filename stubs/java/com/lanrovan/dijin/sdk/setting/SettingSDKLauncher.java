// Stand-in for the dijin setting SDK's launcher: answers nt://provident-fund-setting/notification-is-open from Android's setting.
package com.lanrovan.dijin.sdk.setting;

import android.app.Activity;
import android.support.v4.app.NotificationManagerCompat;

import com.lanrovan.android.neutron.NeutronServiceLauncher;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;
import com.lanrovan.lib.common.sdk.SDKManager;

public class SettingSDKLauncher extends NeutronServiceLauncher {

    @Target("provident-fund-setting_notification-is-open_0_1")
    public void notificationIsOpen(Activity activity, Params params, INeutronCallBack callBack) {
        boolean open = NotificationManagerCompat.from(SDKManager.getInstance().getContext()).areNotificationsEnabled();
        callBack.onDone("{\"open\":" + open + "}");
    }
}
