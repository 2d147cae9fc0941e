// Stand-in for the waicai network adapter set-up (plain: logs the call).
package com.waicai.network;

import android.util.Log;

public class NetworkAdapter {

    public static void init(String name) {
        Log.d("NetworkAdapter", "init " + name);
    }
}
