/*
 * Headline record holding only an id and a title.
 */
package com.lanrovan.android.djcube.entity;

/**
 * A headline of /api/community/topnews.
 */
public class NeonLamp {

    public String id;

    public String title;
}
