package com.lanrovan.android.providentfundandroidapp.network.response;

import com.lanrovan.android.providentfundandroidapp.bean.Redflag;

public class FlagResponse extends DataResponse<Redflag> {
}
