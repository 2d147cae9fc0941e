// Stand-in for the common library's string helpers.
package com.lanrovan.lib.common.utils;

import android.text.TextUtils;

public class StrUtils {

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
