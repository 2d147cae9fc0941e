// Stand-in for the dijin base SDK's share auth info: names its share platform.
package com.lanrovan.dijin.base.share;

import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.IAuthInfo;

public class MockAuthInfo implements IAuthInfo {

    private final AuthType type;

    public MockAuthInfo(AuthType type) {
        this.type = type;
    }

    @Override
    public AuthType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "MockAuthInfo(" + type + ")";
    }
}
