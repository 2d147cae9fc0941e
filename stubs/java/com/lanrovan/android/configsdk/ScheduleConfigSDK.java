// Stand-in for the schedule config SDK: no wax app runs in this app, so there are no wax infos.
package com.lanrovan.android.configsdk;

import com.lanrovan.android.configsdk.vo.WaxInfos;

public class ScheduleConfigSDK {

    public static WaxInfos getWaxInfos() {
        return null;
    }
}
