// Stand-in for wacvolley's request builder base.
package com.lanrovan.lib.wacvolley.builder;

import com.android.volley.Request;

public abstract class RequestBuilder<T> {
    public abstract Request<T> build();
}
