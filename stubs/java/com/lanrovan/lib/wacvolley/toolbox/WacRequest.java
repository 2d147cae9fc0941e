// Stand-in for wacvolley's request: the one Volley Request that the request builders make.
package com.lanrovan.lib.wacvolley.toolbox;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.waicai.network.NetworkConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WacRequest<T> extends Request<T> {

    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params;
    private final JSONObject json;
    private final Priority priority;
    private final ResponseParser<T> parser;
    private final Response.Listener<T> listener;
    private final WacErrorListener errorListener;

    /**
     * Headers: NetworkConfig's header provider (asked once per request) plus the explicit ones.
     * params: form body; json: JSON body; a null parser parses the body with fastjson JSON.parse.
     */
    public WacRequest(int method, String url, Map<String, String> headers, Map<String, String> params, JSONObject json,
                      Priority priority, ResponseParser<T> parser, Response.Listener<T> listener, WacErrorListener errorListener) {
        super(method, url, null);
        NetworkConfig.ProvidentFundNetworkHeader provider = NetworkConfig.getInstance().getHeader();
        if (provider != null && provider.getHeaders() != null) {
            this.headers.putAll(provider.getHeaders());
        }
        if (headers != null) {
            this.headers.putAll(headers);
        }
        this.params = params;
        this.json = json;
        this.priority = priority == null ? Priority.NORMAL : priority;
        this.parser = parser;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getBodyContentType() {
        return json != null ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        return json != null ? json.toString().getBytes(StandardCharsets.UTF_8) : super.getBody();
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (parser != null) {
            return parser.parse(response);
        }
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success((T) JSON.parse(body), null);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error instanceof WacError ? (WacError) error : new WacError(error));
        }
    }
}
