/*
 * Static helpers that gather values for monitor reports: the app's package name and version, the
 * active network, whether MonitorSDK has been initialised, and a throwable's stack trace text or
 * its hash. When a value is unavailable, each returns null or the caller's default.
 */
package com.lanrovan.android.monitorsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanrovan.android.configsdk.vo.CurrentSDKInfo;
import com.lanrovan.android.monitorsdk.MonitorSDK;
import com.lanrovan.android.monitorsdk.data.ReportField;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 监控字段收集工具
 */
public class MonitorUtils {

    /**
     * @return 当前运行的SDK信息; 这里没有配置SDK提供, 总是 null (调用方回退到 wax app / 宿主包)
     */
    public static CurrentSDKInfo getCurrentSDKInfo() {
        return null;
    }

    /**
     * 收集应用字段: PACKAGE_NAME 或 VERSION(versionName); 其他字段返回 null
     */
    public static String collectAppField(Context context, ReportField field) {
        if (field == ReportField.PACKAGE_NAME) {
            return context.getPackageName();
        }
        if (field == ReportField.VERSION) {
            try {
                // A missing package gives null rather than an exception; versionName itself can
                // also be null.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * @return 当前活动网络, 没有时为 null
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, so the manager is checked before asking it for the
        // active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * @return 监控是否开启: MonitorSDK 已初始化
     */
    public static boolean isMonitorEnabled(Context context) {
        return MonitorSDK.appContext != null;
    }

    /**
     * 收集错误字段: STACK_TRACE 为异常堆栈文本, STACK_TRACE_HASH 为其哈希(十六进制)
     * @param defaultValue 其他字段或异常为 null 时的返回值
     */
    public static String collectErrorField(ReportField field, Throwable throwable, String defaultValue) {
        if (throwable == null) return defaultValue;
        if (field == ReportField.STACK_TRACE) {
            return stackTrace(throwable);
        }
        if (field == ReportField.STACK_TRACE_HASH) {
            // The hash is String.hashCode of the full trace text, so the same trace always gives
            // the same string. It is printed as unsigned hex, so -1 gives ffffffff.
            return Integer.toHexString(stackTrace(throwable).hashCode());
        }
        return defaultValue;
    }

    private static String stackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // Flushed before reading so everything printed reaches the StringWriter.
        printWriter.flush();
        return writer.toString();
    }
}
