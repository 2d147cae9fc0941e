/*
 * Generic envelope that adds a data payload and a success test to ApiResponse. Subclasses fix T so
 * the payload's type is known at runtime.
 */
package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.dijin.base.network.response.ApiResponse;

/**
 * Answer envelope {"code":0,"msg":"","data":…}; code 0 means success.
 */
public class DataResponse<T> extends ApiResponse {
    private T data;

    public boolean isSuccess() {
        return getCode() == 0;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
