// Stand-in for the second (module) SDK manager: logs the init, module registrations and usage records; a registered
// MessageCenterSDK starts the message-centre stand-in, which answers its neutron URLs.
package com.lanrovan.android.SDKManager.sdk;

import android.app.Application;
import android.util.Log;

import com.lanrovan.android.messagecenter.MessageCenterSDK;
import com.lanrovan.android.neutron.NeutronManage;

public class SDKManager {

    private static final SDKManager INSTANCE = new SDKManager();

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Object extractor, Object updater) {
        Log.d("SDKManager", "init " + application);
    }

    public void register(String name, Object module, boolean lazy) {
        Log.d("SDKManager", "register " + name + ": " + module + " lazy=" + lazy);
        if ("MessageCenterSDK".equals(name)) {
            NeutronManage.getInstance().register(new MessageCenterSDK());
        }
    }

    public void recordUsage(String name) {
        Log.d("SDKManager", "usage " + name);
    }
}
