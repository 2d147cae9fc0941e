// Stand-in for the waicai JSON request builder: builds a Volley request and adds it to VolleyTools' queue.
package com.waicai.network.json;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.lanrovan.lib.wacvolley.toolbox.WacRequest;

import java.util.HashMap;

public class NetworkJsonRequest<T> {

    private String url;
    private int method = Request.Method.GET;
    private HashMap<String, String> headers;
    private Request.Priority priority;
    private ResponseParser<T> parser;
    private Response.Listener<T> listener;
    private WacErrorListener errorListener;

    public NetworkJsonRequest<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    /** Same as setUrl: the parser gets the raw bytes of the download. */
    public NetworkJsonRequest<T> setDownloadUrl(String url) {
        return setUrl(url);
    }

    public NetworkJsonRequest<T> setMethod(int method) {
        this.method = method;
        return this;
    }

    public NetworkJsonRequest<T> setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public NetworkJsonRequest<T> setPriority(Request.Priority priority) {
        this.priority = priority;
        return this;
    }

    public NetworkJsonRequest<T> setParser(ResponseParser<T> parser) {
        this.parser = parser;
        return this;
    }

    public NetworkJsonRequest<T> setResponseListener(Response.Listener<T> listener) {
        this.listener = listener;
        return this;
    }

    public NetworkJsonRequest<T> setErrorListener(WacErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public void send() {
        VolleyTools.getDefaultRequestQueue().add(
                new WacRequest<>(method, url, headers, null, null, priority, parser, listener, errorListener));
    }

    public void start() {
        send();
    }
}
