// Stand-in for the Trinity config SDK (plain: logs the environment it is given).
package com.lanrovan.android.trinityconfig;

import android.util.Log;

public class TrinityConfig {

    public enum EnvType { test, production }

    private static final TrinityConfig INSTANCE = new TrinityConfig();

    public static TrinityConfig getInstance() {
        return INSTANCE;
    }

    public void setEnv(EnvType env) {
        Log.d("TrinityConfig", "env " + env);
    }
}
