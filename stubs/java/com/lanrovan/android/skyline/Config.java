// Stand-in for the Skyline analytics SDK's configuration.
package com.lanrovan.android.skyline;

public class Config {

    private boolean enableQALogging;
    private String appName;
    private String serverUrl;

    public void setEnableQALogging(boolean enableQALogging) {
        this.enableQALogging = enableQALogging;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String toString() {
        return "Config{qaLogging=" + enableQALogging + ", appName=" + appName + ", serverUrl=" + serverUrl + "}";
    }
}
