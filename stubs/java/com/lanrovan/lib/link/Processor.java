// Stand-in for the link library's URL processor contract.
package com.lanrovan.lib.link;

import android.content.Context;

import com.lanrovan.lib.link.result.ResultData;

public interface Processor {
    ResultData process(Context context, String url, Object extra);
}
