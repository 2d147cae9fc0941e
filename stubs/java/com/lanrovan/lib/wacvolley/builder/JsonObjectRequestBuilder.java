// Stand-in for wacvolley's JSON request builder: a form POST (setParams), a JSON POST (setJsonObjectParams) or a GET.
package com.lanrovan.lib.wacvolley.builder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.lanrovan.lib.wacvolley.toolbox.WacRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class JsonObjectRequestBuilder<T> extends RequestBuilder<T> {

    private String url;
    private HashMap<String, String> params;
    private JSONObject json;
    private HashMap<String, String> headers;
    private Request.Priority priority;
    private WacErrorListener errorListener;
    private Response.Listener<T> listener;
    private ResponseParser<T> parser;

    public JsonObjectRequestBuilder<T> setHttpPath(String url) {
        this.url = url;
        return this;
    }

    public JsonObjectRequestBuilder<T> setParams(HashMap<String, String> params) {
        this.params = params;
        return this;
    }

    public JsonObjectRequestBuilder<T> setJsonObjectParams(JSONObject json) {
        this.json = json;
        return this;
    }

    public JsonObjectRequestBuilder<T> setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public JsonObjectRequestBuilder<T> setPriority(Request.Priority priority) {
        this.priority = priority;
        return this;
    }

    public JsonObjectRequestBuilder<T> setErrorListener(WacErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public JsonObjectRequestBuilder<T> setResponseListener(Response.Listener<T> listener) {
        this.listener = listener;
        return this;
    }

    public JsonObjectRequestBuilder<T> setParser(ResponseParser<T> parser) {
        this.parser = parser;
        return this;
    }

    @Override
    public Request<T> build() {
        int method = params != null || json != null ? Request.Method.POST : Request.Method.GET;
        return new WacRequest<>(method, url, headers, params, json, priority, parser, listener, errorListener);
    }
}
