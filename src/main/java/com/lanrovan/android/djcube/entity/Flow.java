/*
 * Info flow record that Gson fills. The needLogin() method returns the field of the same name.
 */
package com.lanrovan.android.djcube.entity;

/**
 * One info flow item; imageRes (when not 0) is a bundled placeholder shown instead of imageUrl.
 */
public class Flow {

    public int id;

    public String title;

    public String imageUrl;

    public String link;

    public boolean needLogin;

    /**
     * 0 means no bundled placeholder.
     */
    public int imageRes;

    public boolean needLogin() {
        return needLogin;
    }
}
