// Stand-in for the push SDK's received message.
package com.lanrovan.android.pushsdk.data;

public class PushMessage {

    private final String uuid;
    private final String title;
    private final String url;
    private final String content;
    private final int notifyType;

    public PushMessage(String uuid, String title, String url, String content, int notifyType) {
        this.uuid = uuid;
        this.title = title;
        this.url = url;
        this.content = content;
        this.notifyType = notifyType;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public int getNotifyType() {
        return notifyType;
    }

    @Override
    public String toString() {
        return "PushMessage{uuid=" + uuid + ", title=" + title + ", url=" + url + ", content=" + content
                + ", notifyType=" + notifyType + "}";
    }
}
