// Stand-in for the BBS library's URL formatting: no BBS formatting rules are known here, so the URL stays as it is.
package com.lanrovan.android.bbs.lib.profession.utils;

import android.util.Log;

public class BBSUrlUtils {

    public static String formatUrl(String url) {
        Log.d("BBSUrlUtils", "formatUrl " + url);
        return url;
    }
}
