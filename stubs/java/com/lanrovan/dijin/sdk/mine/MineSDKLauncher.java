// Stand-in for the dijin mine SDK's launcher: answers nt://provident-fund-mine/refreshRedFlag (its RN page is not rebuilt).
package com.lanrovan.dijin.sdk.mine;

import android.app.Activity;

import com.lanrovan.android.neutron.NeutronServiceLauncher;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;

public class MineSDKLauncher extends NeutronServiceLauncher {

    @Target("provident-fund-mine_refreshRedFlag_0_1")
    public void refreshRedFlag(Activity activity, Params params, INeutronCallBack callBack) {
        callBack.onDone("{}");
    }
}
