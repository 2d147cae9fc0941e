/*
 * Stores any object as Gson JSON in the private djcube_cache preferences and reads it back by key
 * with a type chosen by the caller. getByApi simply uses the api url as that key. Writes go
 * through apply, so they reach disk asynchronously.
 */
package com.lanrovan.android.djcube.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanrovan.lib.common.sdk.SDKManager;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * Module data kept as JSON in the DJCube SharedPreferences, keyed by api or by a key of its own.
 */
public class CacheUtil {

    // Private fields are derived state (e.g. LoanListResult's merged list) and are rebuilt after reading.
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.PRIVATE).create();

    /**
     * Fetched on every call from the SDK's context, so SDKManager must have a context before any
     * cache use.
     */
    private static SharedPreferences preferences() {
        return SDKManager.getInstance().getContext().getSharedPreferences("djcube_cache", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object data) {
        preferences().edit().putString(key, GSON.toJson(data)).apply();
    }

    /**
     * Null when nothing is kept under the key.
     */
    public static <T> T getByKey(String key, Type type) {
        String json = preferences().getString(key, null);
        // The cast is unchecked, so a wrong type only fails where the caller uses the result.
        return json == null ? null : (T) GSON.fromJson(json, type);
    }

    /**
     * What the remote client kept for this api.
     */
    public static <T> T getByApi(String api, Type type) {
        return getByKey(api, type);
    }
}
