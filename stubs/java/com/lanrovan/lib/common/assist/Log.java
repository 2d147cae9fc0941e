// Stand-in for the common library's switchable logger: android.util.Log.d while enabled.
package com.lanrovan.lib.common.assist;

public class Log {

    public static boolean enabled = true;

    public static void d(String tag, String msg) {
        if (enabled) {
            android.util.Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }
}
