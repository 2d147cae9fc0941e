// Stand-in for the financial container SDK (plain: logs its init).
package com.lanrovan.android.financialcontainer;

import android.util.Log;

public class FinancialContainer {

    public enum ServerOption { TESTING, PRODUCTION }

    public static void init(String appKey, String appSecret, ServerOption option) {
        Log.d("FinancialContainer", "init " + appKey + " " + option);
    }
}
