// Stand-in for the push SDK's push id and channel.
package com.lanrovan.android.pushsdk.data;

public class PushInfo {

    private final String pushId;
    private final String channelType;

    public PushInfo(String pushId, String channelType) {
        this.pushId = pushId;
        this.channelType = channelType;
    }

    public String getPushId() {
        return pushId;
    }

    public String getChannelType() {
        return channelType;
    }
}
