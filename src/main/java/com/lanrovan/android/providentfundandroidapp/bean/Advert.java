/*
 * Advert data from the backend: an id, the image to show, the url opened on tap, and pushedIds as
 * one string; the fields are public and the getters just return them.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

public class Advert {
    public String advertId;
    public String imageUrl;
    public String url;
    public String pushedIds;

    public String getAdvertId() {
        return advertId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPushedIds() {
        return pushedIds;
    }
}
