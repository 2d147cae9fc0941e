/*
 * JSON-convertible request type that declares no fields of its own and offers a static helper that
 * appends a location query parameter to a URL.
 */
package com.lanrovan.android.djcube.entity.request;

import com.lanrovan.android.djcube.entity.JsonConvertible;

public class ServiceRequest extends JsonConvertible {


    /**
     * E.g. ("a/b", "7") gives "a/b?location=7"; location is appended unencoded.
     */
    public static String buildUrl(String url, String location) {
        return new StringBuilder()
                .append(url)
                .append("?location=")
                .append(location).toString();
    }


}
