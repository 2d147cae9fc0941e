/*
 * Gson-mapped account record; isActive just returns the active flag.
 */
package com.lanrovan.android.djcube.entity;

/**
 * 公积金账户, from /dj/account/all.
 */
public class Account {

    public String id;

    public String name;

    public boolean active;

    public boolean isActive() {
        return active;
    }
}
