// Stand-in for the neutron bridge: a neutron call from a URL and JSON content, dispatched through NeutronManage.
package com.lanrovan.android.neutronbridge;

import android.app.Activity;

import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.router.BundleFactory;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;

public class NeutronBridge {

    public static void call(String url, String json, Activity activity, final IBridgeCallback callback) {
        IBundle bundle = BundleFactory.getInstance().generateBundle(url);
        bundle.setContent(json);
        NeutronManage.getInstance().call(bundle, activity, callback == null ? null : new INeutronCallBack() {
            @Override
            public void onDone(Object result) {
                callback.onDone(result);
            }

            @Override
            public void onError(Error error) {
                callback.onError(error);
            }
        });
    }
}
