// Stand-in for the schedule config SDK's running wax app infos.
package com.lanrovan.android.configsdk.vo;

public class WaxInfos {

    private WaxApp waxApp;
    private String candleTaskID;

    public WaxApp getWaxApp() {
        return waxApp;
    }

    public String getCandleTaskID() {
        return candleTaskID;
    }
}
