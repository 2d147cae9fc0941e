// Stand-in for the dijin base SDK's account helper: fetches and caches the user's provident-fund accounts.
package com.lanrovan.dijin.base.util;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.facebook.react.bridge.Callback;
import com.lanrovan.dijin.base.BaseSDKManager;
import com.lanrovan.dijin.base.network.Api;
import com.lanrovan.dijin.base.network.Header;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.waicai.network.json.NetworkJsonRequest;

import java.nio.charset.StandardCharsets;

public class AccountUtil {

    public static void fetchAccounts(String userId, final Callback cb) {
        Log.d("AccountUtil", "fetchAccounts " + userId);
        new NetworkJsonRequest<String>()
                .setUrl(Api.HOST + "/dj/account/all")
                .setHeaders(Header.initHeads())
                .setParser(new ResponseParser<String>() {
                    @Override
                    public Response<String> parse(NetworkResponse response) {
                        try {
                            String body = new String(response.data, StandardCharsets.UTF_8);
                            JSONArray accounts = JSON.parseObject(body).getJSONObject("data").getJSONArray("accounts");
                            return Response.success(accounts.toJSONString(), null);
                        } catch (RuntimeException e) {
                            return Response.error(new ParseError(e));
                        }
                    }
                })
                .setResponseListener(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String accounts) {
                        SPUtil.put(BaseSDKManager.getInstance().getContext(), "SP_KEY_GJJ_ACCOUNT_LIST", accounts);
                        cb.invoke();
                    }
                })
                .setErrorListener(new WacErrorListener() {
                    @Override
                    public void onErrorResponse(WacError error) {
                        Log.d("AccountUtil", "fetchAccounts failed: " + error.getErrMsg());
                        cb.invoke();
                    }
                })
                .send();
    }
}
