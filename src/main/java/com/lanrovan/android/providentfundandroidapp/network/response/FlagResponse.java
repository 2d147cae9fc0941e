package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.android.providentfundandroidapp.bean.Redflag;
import com.lanrovan.dijin.base.network.response.ApiResponse;

/**
 * Answer envelope {"code":0,"msg":"","data":…}; code 0 means success.
 */
public class FlagResponse extends ApiResponse {
    public Redflag data;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public Redflag getData() {
        return data;
    }
}
