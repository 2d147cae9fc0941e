// Stand-in for the hot-patch SDK's Tinker manager (plain: no patch service here, logs the install).
package com.lanrovan.android.hotpatch;

import android.util.Log;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class WCTinkerManager {

    public static void install(DefaultApplicationLike applicationLike, WCHotpatchConfig config) {
        Log.d("WCTinkerManager", "install " + applicationLike.getClass().getSimpleName());
    }
}
