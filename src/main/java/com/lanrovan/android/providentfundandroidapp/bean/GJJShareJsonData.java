/*
 * Share payload of title, description, image, url and the channels to share to, filled by JSON
 * parsing or by the setters. Only the channel list is created on demand; the string fields stay
 * null until set.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

import java.util.ArrayList;
import java.util.List;

public class GJJShareJsonData {
    private String title;
    private String description;
    private String image;
    private String url;
    private List<Integer> channelList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Never null: an unset list is created empty, so channels can be added to it.
     */
    public List<Integer> getChannelList() {
        if (channelList == null) {
            channelList = new ArrayList<>();
        }
        return channelList;
    }

    /**
     * Passing null makes the next getChannelList create a fresh empty list. A list that is given
     * is kept by reference, so later changes to it show here.
     */
    public void setChannelList(List<Integer> channelList) {
        this.channelList = channelList;
    }
}
