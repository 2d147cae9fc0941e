// Stand-in for the social security SDK's activity helpers.
package com.lanrovan.android.socialsecurity.support.nativeutils.utils;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
