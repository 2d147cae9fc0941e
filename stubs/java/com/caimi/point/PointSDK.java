// Stand-in for the point (event analytics) SDK (no analytics service here: logs).
package com.caimi.point;

import android.util.Log;

public class PointSDK {

    public static void init(boolean enabled, String flurryKey, String lotuseedKey, boolean debug) {
        Log.d("PointSDK", "init enabled=" + enabled + " flurry=" + flurryKey + " lotuseed=" + lotuseedKey + " debug=" + debug);
    }

    public static void initUmeng(String key) {
        Log.d("PointSDK", "initUmeng " + key);
    }

    public static void onEvent(String event, String value) {
        Log.d("PointSDK", event + " " + value);
    }
}
