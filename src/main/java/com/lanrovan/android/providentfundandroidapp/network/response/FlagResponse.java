/*
 * Response envelope whose data parses into a RedFlag.
 */
package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.android.providentfundandroidapp.bean.RedFlag;

public class FlagResponse extends DataResponse<RedFlag> {
}
