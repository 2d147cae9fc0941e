/*
 * Carries a single url, parsed from JSON into the public field.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

public class ToBBSDetail {
    public String url;
}
