// Stand-in for the push SDK's logger.
package com.lanrovan.android.pushsdk.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
