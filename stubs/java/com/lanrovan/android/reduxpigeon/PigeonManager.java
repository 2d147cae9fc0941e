// Stand-in for the redux-pigeon SDK's manager: named native handlers that messages from the React Native side reach.
package com.lanrovan.android.reduxpigeon;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class PigeonManager {

    private static final PigeonManager INSTANCE = new PigeonManager();
    private final Map<String, Class<?>> dataClasses = new HashMap<>();
    private final Map<String, PigeonListening> listeners = new HashMap<>();

    public static PigeonManager getInstance() {
        return INSTANCE;
    }

    public <T> void register(String name, Class<T> dataClass, PigeonListening<T> listener) {
        dataClasses.put(name, dataClass);
        listeners.put(name, listener);
        Log.d("Pigeon", "register " + name);
    }

    /** What the React Native side does with a message: maps its JSON to the registered class and runs the listener. */
    @SuppressWarnings("unchecked")
    public void dispatch(Activity activity, String name, String jsonData, PigeonPromise promise) {
        Log.d("Pigeon", "dispatch " + name + " " + jsonData);
        PigeonListening listener = listeners.get(name);
        if (listener == null) {
            promise.reject("no pigeon handler: " + name);
            return;
        }
        Class<?> dataClass = dataClasses.get(name);
        listener.run(activity, dataClass == null ? jsonData : JSON.parseObject(jsonData, dataClass), promise);
    }
}
