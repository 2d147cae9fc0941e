// Stand-in for the Skyline analytics SDK (no analytics service here: logs).
package com.lanrovan.android.skyline;

import android.util.Log;

import org.json.JSONObject;

public class Skyline {

    public static void init(Config config) {
        Log.d("Skyline", "init " + config);
    }

    public static void track(String event) {
        Log.d("Skyline", event);
    }

    public static void track(String event, JSONObject properties) {
        Log.d("Skyline", event + " " + properties);
    }
}
