// Stand-in for the user-centre SDK's user manager: the signed-in user and tokens (not signed in until login).
package com.lanrovan.android.loginregistersdk;

import android.util.Log;

public class UserManager {

    private static final UserManager INSTANCE = new UserManager();
    private User user = new User(0, null);
    private String token;
    private String refreshToken;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return token != null;
    }

    public User getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void login(User user, String token, String refreshToken) {
        this.user = user;
        this.token = token;
        this.refreshToken = refreshToken;
        Log.d("UserManager", "login " + user.getUid() + " " + user.getNickName());
    }

    public void logout() {
        user = new User(0, null);
        token = null;
        refreshToken = null;
        Log.d("UserManager", "logout");
    }
}
