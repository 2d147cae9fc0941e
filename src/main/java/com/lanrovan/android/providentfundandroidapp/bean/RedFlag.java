/*
 * Holds the red-flag value from FlagResponse; it is 0 when the JSON has none.
 */
package com.lanrovan.android.providentfundandroidapp.bean;

public class RedFlag {
    public int redFlag;

    public int getRedFlag() {
        return redFlag;
    }
}
