/*
 * Two feedback states with fixed int values 0 and 1. Store getValue rather than ordinal, so
 * reordering the constants keeps stored values valid.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

/**
 * Feedback state stored under GJJ_FEED_BACK_TYPE as its int value.
 */
public enum FeedBackType {
    FEED_BACK_INIT(0),
    FEED_BACK_APPEAR(1);

    private final int value;

    FeedBackType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
