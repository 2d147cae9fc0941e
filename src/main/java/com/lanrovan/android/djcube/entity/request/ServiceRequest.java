package com.lanrovan.android.djcube.entity.request;

import com.lanrovan.android.djcube.entity.JsonConverTable;

public class ServiceRequest extends JsonConverTable {


    /**
     * E.g. ("a/b", "7") gives "a/b?location=7"; cityCode is appended unencoded.
     */
    public static String buildUrl(String url, String cityCode) {
        return new StringBuilder()
                .append(url)
                .append("?location=")
                .append(cityCode).toString();
    }


}
