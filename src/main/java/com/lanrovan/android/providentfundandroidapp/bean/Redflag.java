package com.lanrovan.android.providentfundandroidapp.bean;

public class Redflag {
    public int redFlag;

    public int getRedFlag() {
        return redFlag;
    }
}
