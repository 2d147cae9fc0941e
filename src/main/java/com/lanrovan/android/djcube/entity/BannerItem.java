/*
 * Banner record that Gson fills from the operation API. LIST_TYPE carries the generic
 * List<BannerItem> type, so Gson can build a typed list.
 */
package com.lanrovan.android.djcube.entity;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A banner image: a remote imageUrl, or a bundled drawable in imageRes when it is not 0.
 */
public class BannerItem {

    /** A list of banners, as the lead card and the carousel read them. */
    public static final Type LIST_TYPE = new TypeToken<List<BannerItem>>() {
    }.getType();

    public String id;

    public String imageUrl;

    public String link;

    public int imageRes;
}
