/*
 * Gson-mapped container for two string lists read from the JSON keys invalidSSL and pageMismatch,
 * plus a two-constant Type enum.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhiteList {

    public enum Type {
        SSL_ERROR,
        JS_INSERT
    }
    /**
     * 忽略sslWebviewError的whitelist
     */
    @SerializedName(value = "invalidSSL")
    public List<String> invalidSSL;

    /**
     * 注入JavaScript的相关信息
     */
    @SerializedName(value = "pageMismatch")
    public List<String> pageMismatch;


}
