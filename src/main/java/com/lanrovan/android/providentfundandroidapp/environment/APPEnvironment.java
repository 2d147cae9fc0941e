/*
 * Static fields that are not final, so code can change them at runtime and every reader sees the
 * new value.
 */
package com.lanrovan.android.providentfundandroidapp.environment;

/**
 * Build environment: the backend host and the debug switches (all off in this build).
 */
public class APPEnvironment {
    public static String HOST = "https://www.loan-app.example";
    public static boolean debug = false;
    public static boolean reactDebug = false;
}
