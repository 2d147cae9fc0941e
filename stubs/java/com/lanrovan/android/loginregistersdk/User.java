// Stand-in for the user-centre SDK's user: id and nick name.
package com.lanrovan.android.loginregistersdk;

public class User {

    private final long uid;
    private final String nickName;

    public User(long uid, String nickName) {
        this.uid = uid;
        this.nickName = nickName;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }
}
