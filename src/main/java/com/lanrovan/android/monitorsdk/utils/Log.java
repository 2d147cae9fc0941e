/*
 * Debug gate for the SDK: messages reach android.util.Log only after MonitorSDK.init has set a
 * config whose log switch is on, so before init nothing is printed.
 */
package com.lanrovan.android.monitorsdk.utils;

import com.lanrovan.android.monitorsdk.MonitorSDK;
import com.lanrovan.android.monitorsdk.config.MonitorConfig;

/**
 * SDK 日志, 只在配置开启LOG时输出
 */
public class Log {

    public static void debug(String tag, String msg) {
        MonitorConfig config = MonitorSDK.getConfig();
        if (config != null && config.isLogEnabled()) {
            android.util.Log.d(tag, msg);
        }
    }
}
