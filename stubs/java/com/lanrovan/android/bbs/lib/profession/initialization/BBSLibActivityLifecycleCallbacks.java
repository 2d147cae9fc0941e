// Stand-in for the BBS library's activity lifecycle callbacks (plain: logs created/destroyed activities).
package com.lanrovan.android.bbs.lib.profession.initialization;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class BBSLibActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("BBSLib", "created " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("BBSLib", "destroyed " + activity.getClass().getSimpleName());
    }
}
