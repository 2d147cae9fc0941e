/*
 * Builds the app's HTTP requests without sending them: each method assembles a NetworkJsonRequest
 * or JsonObjectRequestBuilder with URL, headers, priority, listeners and a parser, then returns it
 * for the caller to dispatch. Most URLs join the shared base host with a relative path from Api;
 * the activation call uses its own absolute address. Every parser defined here follows one
 * pattern: decode the body as UTF-8, map it with fastjson onto the response class and wrap it in
 * Response.success, turning anything thrown into a ParseError for the error listener. One lazily
 * created instance is shared through getInstance.
 */
package com.lanrovan.android.providentfundandroidapp.network;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.lanrovan.android.providentfundandroidapp.MainApplicationLike;
import com.lanrovan.android.providentfundandroidapp.bean.AppActiveResponse;
import com.lanrovan.android.providentfundandroidapp.network.response.AdvertResponse;
import com.lanrovan.android.providentfundandroidapp.network.response.FlagResponse;
import com.lanrovan.android.providentfundandroidapp.network.response.ServiceUrlResponse;
import com.lanrovan.android.providentfundandroidapp.network.response.TabConfigResponse;
import com.lanrovan.android.providentfundandroidapp.network.response.WhiteListResponse;
import com.lanrovan.android.pushsdk.data.PushInfo;
import com.lanrovan.dijin.base.bean.DeviceInfo;
import com.lanrovan.dijin.base.network.Header;
import com.lanrovan.dijin.base.network.response.ApiResponse;
import com.lanrovan.dijin.base.util.DeviceUtil;
import com.lanrovan.dijin.base.util.StringUtils;
import com.lanrovan.lib.common.utils.AppUtil;
import com.lanrovan.lib.wacvolley.builder.JsonObjectRequestBuilder;
import com.lanrovan.lib.wacvolley.builder.RequestBuilder;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.waicai.network.json.NetworkJsonRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FastRequestBuilder {

    /**
     * Marked volatile so that a thread reading a non-null reference outside the lock also sees the
     * fully constructed object; the double-checked locking in getInstance depends on this.
     */
    private static volatile FastRequestBuilder instance = null;

    /**
     * The first check skips locking once the instance exists. The second check, under the class
     * lock, ensures that two threads racing past the first check still create only one instance.
     */
    public static FastRequestBuilder getInstance() {
        if (instance == null) {
            synchronized (FastRequestBuilder.class) {
                if (instance == null) {
                    instance = new FastRequestBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private FastRequestBuilder() {
    }


    /**
     * Builds a low-priority request for popup messages, carrying the standard headers from
     * Header.initHeads.
     */
    public NetworkJsonRequest<AdvertResponse> requestAdvert(final String pushedIds, Response.Listener<AdvertResponse> listener, WacErrorListener errorListener) {
        HashMap<String, String> headers = Header.initHeads();
        // pushedIds becomes the last path segment exactly as given, with no encoding. For "12" the
        // URL ends in /api/msg/popup/12, and a null value yields the literal segment "null".
        return new NetworkJsonRequest<AdvertResponse>()
                .setUrl(com.lanrovan.dijin.base.network.Api.HOST + Api.URL_MSG_POPUP + "/" + pushedIds)
                .setHeaders(headers)
                .setPriority(Request.Priority.LOW)
                .setErrorListener(errorListener)
                .setResponseListener(listener)
                .setParser(new ResponseParser<AdvertResponse>() {
                    @Override
                    public Response<AdvertResponse> parse(NetworkResponse networkResponse) {
                        try {
                            AdvertResponse advertResponse = null;
                            // A missing body is not treated as an error here: the listener
                            // receives a success carrying a null AdvertResponse, so it must cope
                            // with null.
                            if (networkResponse.data != null) {
                                String str = new String(networkResponse.data, "UTF-8");
                                advertResponse = JSON.parseObject(str, AdvertResponse.class);
                                Log.d("NetworkJsonRequest", "AdvertSuccess" + str);
                            }
                            return Response.success(advertResponse, null);
                        } catch (Throwable e) {
                            // Catching Throwable covers both decoding failures and fastjson
                            // errors; each reaches the error listener as a ParseError instead of
                            // propagating out of parse.
                            return Response.error(new ParseError(e));
                        }
                    }
                });
    }

    /**
     * 上报推送ID
     */
    public NetworkJsonRequest<ApiResponse> uploadPushId(PushInfo pushInfo, Response.Listener<ApiResponse> listener, WacErrorListener errorListener) {
        // pushId and channelType are appended to the query string without encoding, so callers
        // must pass values that are already valid there. For example, pushId "abc" with channel
        // type 1 gives ...push-info?pushId=abc&channelType=1.
        String url = com.lanrovan.dijin.base.network.Api.HOST + Api.URL_UPLOAD_PUSH_ID + "?pushId=" + pushInfo.getPushId() + "&channelType=" + pushInfo.getChannelType();
        NetworkJsonRequest<ApiResponse> networkJsonRequest = new NetworkJsonRequest<ApiResponse>();
        // Unlike the other builders, this one is a POST that sets no headers and installs no
        // parser, so the response is handled however NetworkJsonRequest does it by default.
        networkJsonRequest.setMethod(Request.Method.POST).setUrl(url).setResponseListener(listener).setErrorListener(errorListener);
        return networkJsonRequest;
    }

    /**
     * 获取小红点信息
     */
    public NetworkJsonRequest<FlagResponse> getRedFlag(Response.Listener<FlagResponse> listener, WacErrorListener errorListener) {
        // Only the URL, listeners and parser are set; this request gets no standard headers and no
        // explicit priority.
        String url = com.lanrovan.dijin.base.network.Api.HOST + Api.URL_GET_RED_FLAG;
        NetworkJsonRequest<FlagResponse> networkJsonRequest = new NetworkJsonRequest<FlagResponse>();
        networkJsonRequest.setUrl(url)
                .setResponseListener(listener)
                .setErrorListener(errorListener)
                .setParser(new ResponseParser<FlagResponse>() {
                    @Override
                    public Response<FlagResponse> parse(NetworkResponse networkResponse) {
                        try {
                            FlagResponse flagResponse = null;
                            // As in requestAdvert, a null body yields a success with a null
                            // FlagResponse rather than an error.
                            if (networkResponse.data != null) {
                                String str = new String(networkResponse.data, "UTF-8");
                                flagResponse = JSON.parseObject(str, FlagResponse.class);
                                Log.d("NetworkJsonRequest", "AdvertSuccess" + str);
                            }
                            return Response.success(flagResponse, null);
                        } catch (Throwable e) {
                            return Response.error(new ParseError(e));
                        }
                    }
                });
        return networkJsonRequest;
    }

    /**
     * 上报激活接口
     */
    public RequestBuilder<AppActiveResponse> appActive(Response.Listener<AppActiveResponse> listener, WacErrorListener errorListener) {
        // Device values are read through the application instance returned by
        // MainApplicationLike.getInstanceApplication.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appVer", DeviceUtil.getVersionName(MainApplicationLike.getInstanceApplication()));
        // break and userId are always sent as "0", routerMac as an empty string, and osVer as the
        // literal "android".
        params.put("break", "0");
        params.put("imei", AppUtil.getImei(MainApplicationLike.getInstanceApplication()));
        params.put("mc", DeviceUtil.getMc(MainApplicationLike.getInstanceApplication()));
        params.put("osVer", "android");
        params.put("platform", DeviceUtil.getProperty("PLATFORM"));
        params.put("routerMac", "");
        params.put("systeminfo", DeviceUtil.getSystemInfo());
        params.put("userId", "0");
        Log.d("appActive", params.toString());
        // Returns a builder rather than a built request. It targets a fixed absolute address
        // instead of Api.HOST and hands the params map to setParams.
        return new JsonObjectRequestBuilder<AppActiveResponse>()
                .setParams(params)
                .setHttpPath("https://active.example/appActive")
                .setPriority(Request.Priority.LOW)
                .setErrorListener(errorListener)
                .setResponseListener(listener)
                .setParser(new ResponseParser<AppActiveResponse>() {
                    @Override
                    public Response<AppActiveResponse> parse(NetworkResponse networkResponse) {
                        try {
                            // There is no null check on the body here: null data makes the String
                            // constructor throw, and the catch turns that into a ParseError.
                            // requestAdvert and getRedFlag behave differently and report a success
                            // with a null result.
                            String str = new String(networkResponse.data, "UTF-8");
                            Log.d("appActive", str);
                            AppActiveResponse appActiveResponse = JSON.parseObject(str, AppActiveResponse.class);
                            // The null entry keeps the result out of the cache.
                            return Response.success(appActiveResponse, null);
                        } catch (Throwable e) {
                            return Response.error(new ParseError(e));
                        }
                    }
                });
    }

    /**
     * 上报设备信息接口
     */
    public RequestBuilder<ApiResponse> submitDeviceInfo(DeviceInfo deviceInfo, Response.Listener<ApiResponse> listener, WacErrorListener errorListener) {
        // Sends the device description as a JSON body to the device-info endpoint, with the
        // standard headers and low priority.
        HashMap<String, String> headers = Header.initHeads();
        JSONObject jsonObject;
        try {
            // The object is converted twice, to a fastjson string and then into an org.json
            // JSONObject, because setJsonObjectParams takes the org.json type.
            jsonObject = new JSONObject(JSON.toJSONString(deviceInfo));
        } catch (JSONException e) {
            e.printStackTrace();
            // If that text cannot be read as a JSON object, the request still goes out, with an
            // empty {} body, instead of failing here.
            jsonObject = new JSONObject();
        }
        Log.d("submitDeviceInfo:", jsonObject.toString());

        return new JsonObjectRequestBuilder<ApiResponse>()
                .setHttpPath(com.lanrovan.dijin.base.network.Api.HOST + Api.URL_SUBMIT_DEVICE_INFO)
                .setJsonObjectParams(jsonObject)
                .setHeaders(headers)
                .setPriority(Request.Priority.LOW)
                .setErrorListener(errorListener)
                .setResponseListener(listener)
                .setParser(new ResponseParser<ApiResponse>() {
                    @Override
                    public Response<ApiResponse> parse(NetworkResponse networkResponse) {
                        try {
                            String str = new String(networkResponse.data, "UTF-8");
                            Log.d("NetworkJsonRequest:", "submitDeviceInfo" + str);
                            ApiResponse apiResponse = JSON.parseObject(str, ApiResponse.class);
                            return Response.success(apiResponse, null);
                        } catch (Throwable e) {
                            return Response.error(new ParseError(e));
                        }
                    }
                });
    }

    /**
     * 获取TAB页配置
     */
    public NetworkJsonRequest<TabConfigResponse> getTabConfig(Response.Listener<TabConfigResponse> listener, WacErrorListener errorListener) {
        HashMap<String, String> headers = Header.initHeads();
        // Combines the base host and the tab path with the standard headers and low priority; any
        // decoding or parsing failure reaches the error listener as a ParseError.
        return new NetworkJsonRequest<TabConfigResponse>().setUrl(com.lanrovan.dijin.base.network.Api.HOST + Api.URL_TAB_CONFIG)
                .setHeaders(headers)
                .setPriority(Request.Priority.LOW)
                .setErrorListener(errorListener)
                .setResponseListener(listener)
                .setParser(new ResponseParser<TabConfigResponse>() {
                    @Override
                    public Response<TabConfigResponse> parse(NetworkResponse networkResponse) {
                        try {
                            String str = new String(networkResponse.data, "UTF-8");
                            Log.d("NetworkJsonRequest", "getTabConfig" + str);
                            TabConfigResponse tabConfigResponse = JSON.parseObject(str, TabConfigResponse.class);
                            return Response.success(tabConfigResponse, null);
                        } catch (Throwable e) {
                            return Response.error(new ParseError(e));
                        }
                    }
                });
    }

    /**
     * 获取客服链接
     */
    public NetworkJsonRequest<ServiceUrlResponse> getOnlineService(String city, Response.Listener<ServiceUrlResponse> listener, WacErrorListener errorListener) {
        HashMap<String, String> headers = Header.initHeads();
        // The biz-type header with value "gjj" is added on top of the standard headers;
        // getWhiteList adds the same header, and the other builders do not.
        headers.put("biz-type", "gjj");
        // The city passes through StringUtils.encode before it is appended as the city query
        // value.
        String utfCity = StringUtils.encode(city);
        return new NetworkJsonRequest<ServiceUrlResponse>().setUrl(com.lanrovan.dijin.base.network.Api.HOST + Api.URL_ONLINE_ROBOT + "?city=" + utfCity)
                .setHeaders(headers)
                .setPriority(Request.Priority.LOW)
                .setErrorListener(errorListener)
                .setResponseListener(listener)
                .setParser(new ResponseParser<ServiceUrlResponse>() {
                    @Override
                    public Response<ServiceUrlResponse> parse(NetworkResponse networkResponse) {
                        try {
                            // Unlike most parsers here, this one and the white-list parser log
                            // nothing; failures are seen only through the ParseError passed to the
                            // error listener.
                            String str = new String(networkResponse.data, "UTF-8");
                            ServiceUrlResponse serviceUrlResponse = JSON.parseObject(str, ServiceUrlResponse.class);
                            return Response.success(serviceUrlResponse, null);
                        } catch (Throwable e) {
                            return Response.error(new ParseError(e));
                        }
                    }
                });
    }

    /**
     * 获取白名单
     */
    public NetworkJsonRequest<WhiteListResponse> getWhiteList(Response.Listener<WhiteListResponse> listener, WacErrorListener errorListener) {
        HashMap<String, String> headers = Header.initHeads();
        headers.put("biz-type", "gjj");
        // The response type WhiteListResponse is parsed from the url-setting endpoint with the
        // same header set as getOnlineService.
        return new NetworkJsonRequest<WhiteListResponse>().setUrl(com.lanrovan.dijin.base.network.Api.HOST + Api.URL_WHITE_LIST)
                .setHeaders(headers)
                .setPriority(Request.Priority.LOW)
                .setErrorListener(errorListener)
                .setResponseListener(listener)
                .setParser(new ResponseParser<WhiteListResponse>() {
                    @Override
                    public Response<WhiteListResponse> parse(NetworkResponse networkResponse) {
                        try {
                            String str = new String(networkResponse.data, "UTF-8");
                            WhiteListResponse whiteListResponse = JSON.parseObject(str, WhiteListResponse.class);
                            return Response.success(whiteListResponse, null);
                        } catch (Throwable e) {
                            return Response.error(new ParseError(e));
                        }
                    }
                });
    }


}
