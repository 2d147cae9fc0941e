// Stand-in for the schedule config SDK's wax app description.
package com.lanrovan.android.configsdk.vo;

public class WaxApp {

    private String name;
    private String version;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
