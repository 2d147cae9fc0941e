// Stand-in for the React Native bridge SDK's configuration: the debug switch.
package com.lanrovan.android.rn.bridge;

public class ReactConfiguration {

    boolean debug;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
