/*
 * Response envelope whose data holds a single url in its nested Data class.
 */
package com.lanrovan.android.providentfundandroidapp.network.response;

public class ServiceUrlResponse extends DataResponse<ServiceUrlResponse.Data> {

    public static class Data {
        public String url;
    }
}
