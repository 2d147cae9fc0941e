// Stand-in for the common library's host info contract (the host app tells SDKs about its user).
package com.lanrovan.lib.common.sdk;

public interface HostInfoExtractor {
    long getUserId();

    String getUserName();

    String getToken();

    String getRefreshToken();

    boolean isDebug();

    boolean isLogin();
}
