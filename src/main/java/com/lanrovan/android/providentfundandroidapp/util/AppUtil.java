/*
 * Process and device helpers for the app. isMainProcess compares this process's name with the
 * package name. submitDeviceInfo gathers device and build details into a DeviceInfo and posts it
 * on the default Volley queue. initWindow hides the status bar, and init only logs the package
 * name.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.util.Log;
import android.view.WindowManager;

import com.android.volley.Response;
import com.lanrovan.android.providentfundandroidapp.network.FastRequestBuilder;
import com.lanrovan.dijin.base.bean.DeviceInfo;
import com.lanrovan.dijin.base.network.response.ApiResponse;
import com.lanrovan.dijin.base.util.DeviceUtil;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * Whether this process is the app's main one, whose name is the package name.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Finds this process by pid among the running processes; if it is not listed, false is
        // returned.
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                // Secondary processes are named package:suffix, so they fail this equality.
                return context.getPackageName().equals(process.processName);
            }
        }
        return false;
    }

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    public static void submitDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // The full package name picks the common library's AppUtil, not this class of the same
        // name.
        deviceInfo.setDeviceId(com.lanrovan.lib.common.utils.AppUtil.getImei(context));
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setOsVersion(Build.VERSION.RELEASE);
        deviceInfo.setAppVersion(DeviceUtil.getVersionName(context));
        deviceInfo.setPlatform(DeviceUtil.getProperty("PLATFORM"));
        deviceInfo.setMc(DeviceUtil.getMc(context));
        // Results are only logged; nothing is retried or stored, so each call sends one new
        // request.
        VolleyTools.getDefaultRequestQueue().add(FastRequestBuilder.getInstance().submitDeviceInfo(deviceInfo,
                new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // A null response is logged as code null rather than throwing.
                        Log.d(TAG, "submitDeviceInfo code " + (response == null ? null : response.getCode()));
                    }
                }, new WacErrorListener() {
                    @Override
                    public void onErrorResponse(WacError error) {
                        Log.d(TAG, "submitDeviceInfo failed " + error.getErrMsg());
                    }
                }).build());
    }

    /**
     * Full-screen window: no status bar. Safe to call before or after setContentView.
     */
    public static void initWindow(Activity activity) {
        // Passing FLAG_FULLSCREEN as both flag and mask leaves the window's other flags as they
        // are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
