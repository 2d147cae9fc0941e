/*
 * Gson-mapped loan product or operation entry; loanType is transient, so Gson leaves it unset and
 * LoanListResult assigns it.
 */
package com.lanrovan.android.djcube.entity;

import com.google.gson.annotations.SerializedName;

public class LoanItem {

    public enum LoanType{
        LOAN, ACTIVITY
    }

    @SerializedName("id")
    public int itemId;

    @SerializedName("name")
    public String name;

    @SerializedName("imgUrl")
    public String imageUrl;

    @SerializedName("linkUrl")
    public String linkUrl;

    //不序列化
    public transient LoanType loanType;

}
