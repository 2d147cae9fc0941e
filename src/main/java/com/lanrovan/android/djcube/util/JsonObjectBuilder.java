/*
 * Wraps a JSONObject so puts can be chained and the checked exception is swallowed; build hands
 * out the same object, so later puts still change it.
 */
package com.lanrovan.android.djcube.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chained JSONObject building without the checked JSONException.
 */
public class JsonObjectBuilder {

    private final JSONObject jsonObject = new JSONObject();

    public JsonObjectBuilder put(String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            // Only a NaN or infinite number is refused; it is left out.
        }
        return this;
    }

    public JSONObject build() {
        return jsonObject;
    }
}
