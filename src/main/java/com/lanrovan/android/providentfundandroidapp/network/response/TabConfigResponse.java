package com.lanrovan.android.providentfundandroidapp.network.response;

/**
 * Its data: the tab config object ({"tabs":[…]}) as JSON text.
 */
public class TabConfigResponse extends DataResponse<String> {
}
