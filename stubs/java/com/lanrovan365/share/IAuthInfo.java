// Stand-in for the share SDK's platform auth info.
package com.lanrovan365.share;

public interface IAuthInfo {

    AuthType getType();
}
