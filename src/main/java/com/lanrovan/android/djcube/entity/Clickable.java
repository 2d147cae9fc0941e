/*
 * Immutable pair of a link and whether opening it needs a signed-in user.
 */
package com.lanrovan.android.djcube.entity;

/**
 * A link to open through DJCubeSDKManager's click handler.
 */
public class Clickable {

    public final String link;

    /**
     * When true, ClickHandler sends the user through login first if nobody is signed in.
     */
    public final boolean needLogin;

    public Clickable(String link, boolean needLogin, boolean needAccount) {
        this.link = link;
        this.needLogin = needLogin;
    }
}
