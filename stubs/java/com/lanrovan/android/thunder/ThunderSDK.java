// Stand-in for the Thunder SDK (plain: logs its init).
package com.lanrovan.android.thunder;

import android.app.Application;
import android.util.Log;

public class ThunderSDK {

    public static void init(Application application) {
        Log.d("ThunderSDK", "init " + application.getPackageName());
    }
}
