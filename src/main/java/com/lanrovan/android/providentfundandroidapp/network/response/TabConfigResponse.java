package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.dijin.base.network.response.ApiResponse;

/**
 * Answer envelope {"code":0,"msg":"","data":…}; code 0 means success.
 */
public class TabConfigResponse extends ApiResponse {
    /**
     * The tab config object ({"tabs":[…]}) as JSON text.
     */
    public String data;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public String getData() {
        return data;
    }
}
