// Stand-in for the common library's app helpers: the device IMEI from TelephonyManager, "" when not readable.
package com.lanrovan.lib.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AppUtil {

    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return StrUtils.emptyIfNull(tm == null ? null : tm.getDeviceId());
        } catch (SecurityException e) {
            return "";
        }
    }
}
