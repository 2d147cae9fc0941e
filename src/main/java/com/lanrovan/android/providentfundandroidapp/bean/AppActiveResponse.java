package com.lanrovan.android.providentfundandroidapp.bean;

import com.lanrovan.dijin.base.network.response.ApiResponse;

/**
 * Answer of the activation request: only its code is read.
 */
public class AppActiveResponse extends ApiResponse {
}
