// Stand-in for the dijin base SDK's analytics burying (no analytics service here: logs).
package com.lanrovan.dijin.base.network;

import android.util.Log;

import org.json.JSONObject;

public class MicrofundSkyline {

    public static void buryPoint(String event, JSONObject args, boolean realtime) {
        Log.d("Skyline", event + " " + args + (realtime ? " (realtime)" : ""));
    }
}
