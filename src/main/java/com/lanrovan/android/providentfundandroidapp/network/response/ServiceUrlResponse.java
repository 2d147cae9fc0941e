package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.dijin.base.network.response.ApiResponse;

/**
 * Answer envelope {"code":0,"msg":"","data":…}; code 0 means success.
 */
public class ServiceUrlResponse extends ApiResponse {
    public Data data;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String url;
    }
}
