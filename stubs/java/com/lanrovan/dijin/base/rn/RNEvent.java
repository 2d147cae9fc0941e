// Stand-in for the dijin base SDK's event to the React Native side (the RN engine is not rebuilt: logs).
package com.lanrovan.dijin.base.rn;

import android.util.Log;

public class RNEvent {

    private final String name;
    private final Object data;

    public RNEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public void emit() {
        Log.d("RNEvent", "emit " + name + " " + data);
    }

    public void post() {
        Log.d("RNEvent", "post " + name + " " + data);
    }
}
