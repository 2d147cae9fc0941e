/*
 * Service grid entry: a title and icon URL for display, and a link and login flag for the tap.
 */
package com.lanrovan.android.djcube.entity;

/**
 * A service grid icon.
 */
public class ServerTab {

    public String id;

    public String title;

    public String icon;

    public String link;

    public boolean needLogin;

    public boolean needLogin() {
        return needLogin;
    }
}
