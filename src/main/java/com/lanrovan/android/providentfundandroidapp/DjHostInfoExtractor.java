/*
 * Answers the SDK's questions about the user by querying UserManager on every call, so values
 * follow the current login state; only the debug flag is fixed at construction.
 */
package com.lanrovan.android.providentfundandroidapp;

import com.lanrovan.android.loginregistersdk.UserManager;
import com.lanrovan.lib.common.sdk.HostInfoExtractor;

public class DjHostInfoExtractor implements HostInfoExtractor {

    /**
     * Set only by the constructor and returned unchanged by isDebug.
     */
    private boolean debugMode = false;

    public DjHostInfoExtractor(boolean isDebug) {
        debugMode = isDebug;
    }

    @Override
    public long getUserId() {
        return UserManager.getInstance().getUser().getUid();
    }

    @Override
    public String getUserName() {
        return UserManager.getInstance().getUser().getNickName();
    }

    @Override
    public String getToken() {
        return UserManager.getInstance().getToken();
    }

    @Override
    public String getRefreshToken() {
        return UserManager.getInstance().getRefreshToken();
    }

    @Override
    public boolean isDebug() {
        return debugMode;
    }

    @Override
    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }
}
