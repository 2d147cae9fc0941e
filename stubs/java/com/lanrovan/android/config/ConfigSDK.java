// Stand-in for the config SDK (plain: logs its init).
package com.lanrovan.android.config;

import android.content.Context;
import android.util.Log;

public class ConfigSDK {

    public static void init(Context context) {
        Log.d("ConfigSDK", "init " + context.getPackageName());
    }
}
