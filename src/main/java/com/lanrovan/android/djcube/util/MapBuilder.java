/*
 * Chains string puts into a HashMap; a repeated key keeps its last value, and build returns the
 * live map, not a copy.
 */
package com.lanrovan.android.djcube.util;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> map = new HashMap<>();

    public MapBuilder put(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return map;
    }
}
