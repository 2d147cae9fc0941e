/*
 * Tracks whether the app as a whole is in the foreground and reports push information through
 * PushInfoManager each time it comes forward. One shared flag is set on the first activity start
 * and cleared only when a stopping activity finds the app no longer visible. Switching between the
 * app's own activities therefore reports nothing. All activities must share one registered
 * instance for the flag to hold.
 */
package com.lanrovan.android.providentfundandroidapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

import com.lanrovan.android.providentfundandroidapp.push.PushInfoManager;
import com.lanrovan.android.pushsdk.utils.Log;
import com.lanrovan.lib.common.utils.StrUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PushActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts false, so the first started activity triggers a report.
     */
    private AtomicBoolean foregroundNotified = new AtomicBoolean(false);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!foregroundNotified.get()) {
            foregroundNotified.set(true);
            onAppForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (foregroundNotified.get()) {
            // Checked at stop rather than assumed, because one activity stopping while another of
            // the app's activities starts leaves the app visible.
            if (isAppInBackground(activity)) {
                foregroundNotified.set(false);
                onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void onAppBackground() {
    }

    private void onAppForeground() {
        Log.d("push~~~~~~", "toForeground");
        PushInfoManager.getInstance().reportPushInfo();
    }

    /**
     * Returns true when the top activity of the most recent task belongs to another package.
     * Otherwise it finds this process among the running ones and returns true for any importance
     * other than IMPORTANCE_FOREGROUND. When no data is available it returns false, which keeps
     * the foreground state.
     */
    private boolean isAppInBackground(Context cxt) {
        String topPackage = cxt.getPackageName();
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appList = (am == null) ? null : am
                .getRunningTasks(1);
        if (appList != null && !appList.isEmpty()) {
            ComponentName componentName = appList.get(0).topActivity;
            if (!StrUtils.isEqual(topPackage, componentName.getPackageName())) {
                return true;
            }
        }
        List<ActivityManager.RunningAppProcessInfo> procList = (am == null) ? null
                : am.getRunningAppProcesses();
        if (procList == null || procList.isEmpty())
            return false;

        for (ActivityManager.RunningAppProcessInfo process : procList) {
            if (android.os.Process.myPid() == process.pid) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

}
