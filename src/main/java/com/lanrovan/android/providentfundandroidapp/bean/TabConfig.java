/*
 * The app's fallback tab bar as a JSON string, in the same {"tabs":[…]} shape that
 * TabConfigResponse carries as text.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

/**
 * The tab bar's built-in config, used until the server's config has been cached.
 */
public class TabConfig {

    /**
     * Five tabs in the order MainActivity registers their callbacks: HomeTab, LoanTab, FinanceTab,
     * BulterTab, Profile. Every package gets the same tabs.
     */
    public static String tabConfigDefault(String packageName) {
        // Only the home tab carries a fragment class name; the other four give just a title and a
        // Neutron url.
        return "{\"tabs\":["
                + "{\"title\":\"首页\",\"url\":\"nt://provident-fund-home/HomeTab\",\"fragment\":\"com.lanrovan.android.djcube.fragment.HomeListFragment\"},"
                + "{\"title\":\"贷款\",\"url\":\"nt://provident-fund-loan/LoanTab\"},"
                + "{\"title\":\"理财\",\"url\":\"nt://provident-fund-finance/FinanceTab\"},"
                + "{\"title\":\"管家\",\"url\":\"nt://provident-fund-butler/BulterTab\"},"
                + "{\"title\":\"我的\",\"url\":\"nt://provident-fund-mine/TabHome\"}"
                + "]}";
    }
}
