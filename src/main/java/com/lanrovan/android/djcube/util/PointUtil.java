/*
 * Sends analytics events to three sinks, one per method name. The key/value overloads build a
 * one-entry JSON object through JsonObjectBuilder, and the map overloads wrap the map in a
 * JSONObject. report hands PointSDK the JSON as text, while track and record pass the object
 * itself.
 */
package com.lanrovan.android.djcube.util;

import com.caimi.point.PointSDK;
import com.lanrovan.android.skyline.Skyline;
import com.lanrovan.dijin.base.network.MicrofundSkyline;

import org.json.JSONObject;

import java.util.Map;

/**
 * Analytics: track goes to Skyline, report to PointSDK, record to the microfund Skyline.
 */
public class PointUtil {

    public static void track(String event) {
        Skyline.track(event);
    }

    public static void track(String event, String key, String value) {
        // Goes through the JSONObject overload, so every parameterised track reaches Skyline the
        // same way.
        track(event, new JsonObjectBuilder().put(key, value).build());
    }

    public static void track(String event, Map<String, String> params) {
        track(event, new JSONObject(params));
    }

    public static void track(String event, JSONObject params) {
        Skyline.track(event, params);
    }

    public static void report(String event, String key, String value) {
        PointSDK.onEvent(event, new JsonObjectBuilder().put(key, value).build().toString());
    }

    public static void report(String event, Map<String, String> params) {
        PointSDK.onEvent(event, new JSONObject(params).toString());
    }

    public static void record(String event, String key, String value) {
        MicrofundSkyline.buryPoint(event, new JsonObjectBuilder().put(key, value).build(), false);
    }
}
