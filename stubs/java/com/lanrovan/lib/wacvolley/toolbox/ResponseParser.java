// Stand-in for wacvolley's response parser: turns a network answer into a Volley Response.
package com.lanrovan.lib.wacvolley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

public interface ResponseParser<T> {
    Response<T> parse(NetworkResponse response);
}
