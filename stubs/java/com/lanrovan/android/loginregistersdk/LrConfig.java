// Stand-in for the user-centre SDK's configuration: the user service's base URL.
package com.lanrovan.android.loginregistersdk;

public class LrConfig {
    public static String baseUrl;
}
