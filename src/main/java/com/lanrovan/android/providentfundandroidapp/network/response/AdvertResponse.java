/*
 * Response envelope whose data parses into an Advert.
 */
package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.android.providentfundandroidapp.bean.Advert;

public class AdvertResponse extends DataResponse<Advert> {
}
