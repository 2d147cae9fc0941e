package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.android.providentfundandroidapp.bean.Advert;
import com.lanrovan.dijin.base.network.response.ApiResponse;

/**
 * Answer envelope {"code":0,"msg":"","data":…}; code 0 means success.
 */
public class AdvertResponse extends ApiResponse {
    public Advert data;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public Advert getData() {
        return data;
    }
}
