package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.android.providentfundandroidapp.bean.WhiteList;
import com.lanrovan.dijin.base.network.response.ApiResponse;

/**
 * Answer envelope {"code":0,"msg":"","data":…}; code 0 means success.
 */
public class WhiteListResponse extends ApiResponse {
    public WhiteList data;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public WhiteList getData() {
        return data;
    }
}
