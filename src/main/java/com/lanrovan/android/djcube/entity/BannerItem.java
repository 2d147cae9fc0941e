package com.lanrovan.android.djcube.entity;

/**
 * A banner image: a remote imageUrl, or a bundled drawable in imageRes when it is not 0.
 */
public class BannerItem {

    public String id;

    public String imageUrl;

    public String link;

    public int imageRes;
}
