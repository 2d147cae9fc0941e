// Stand-in for the schedule config SDK's current SDK name and version.
package com.lanrovan.android.configsdk.vo;

public class CurrentSDKInfo {
    public String name;
    public String version;
}
