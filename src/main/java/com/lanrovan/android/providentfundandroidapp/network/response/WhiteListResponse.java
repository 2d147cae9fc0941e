/*
 * Response envelope whose data parses into a WhiteList.
 */
package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.android.providentfundandroidapp.bean.WhiteList;

public class WhiteListResponse extends DataResponse<WhiteList> {
}
