/*
 * Plain mutable data holder with public fields for a URL, icon, name, id, expiry timestamp and
 * shown-ids string; toString joins every field except id as name:value pairs separated by
 * semicolons.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

public class ScreenData {
    public String url;
    public long   expiredDate;
    public String icon;
    public String showedIds;
    public String name;
    public int id;

    @Override
    public String toString() {
        return "url:" + url + ";" +
                "expiredDate:" + expiredDate + ";" +
                "icon:" + icon + ";" +
                "showedIds:" + showedIds + ";" +
                "name:" + name;
    }
}
