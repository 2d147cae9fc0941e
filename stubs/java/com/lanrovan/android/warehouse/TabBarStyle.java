// Stand-in for the warehouse SDK's tab bar style: the status of each tab.
package com.lanrovan.android.warehouse;

import com.lanrovan.android.warehouse.status.TabStyleStatus;

public class TabBarStyle {
    public TabStyleStatus[] tabStatuses = new TabStyleStatus[0];
}
