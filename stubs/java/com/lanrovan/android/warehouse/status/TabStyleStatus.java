// Stand-in for the warehouse SDK's tab status: whether a tab is selected and its page URL.
package com.lanrovan.android.warehouse.status;

public class TabStyleStatus {
    public boolean isSelected;
    public String url;
}
