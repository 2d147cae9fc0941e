// Stand-in for the dijin base SDK's API host holder (set by the app).
package com.lanrovan.dijin.base.network;

public class Api {

    public static String HOST;
}
