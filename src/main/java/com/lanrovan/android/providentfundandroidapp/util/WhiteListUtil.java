/*
 * Fetches the web-view white lists from the server, saves the data as Gson JSON under
 * ssk_white_list and then calls WebViewWhiteListManager to register the SSL hosts. load() only
 * sends the request; the save and the registration happen later, in the response callback.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lanrovan.android.providentfundandroidapp.WebViewWhiteListManager;
import com.lanrovan.android.providentfundandroidapp.network.FastRequestBuilder;
import com.lanrovan.android.providentfundandroidapp.network.response.WhiteListResponse;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

/**
 * Fetches the web-view white lists, stores them under ssk_white_list and registers the SSL hosts.
 */
public class WhiteListUtil {

    public static void load(final Context context) {
        FastRequestBuilder.getInstance().getWhiteList(new Response.Listener<WhiteListResponse>() {
            @Override
            public void onResponse(WhiteListResponse response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // The put comes first, so the stored lists are already the new ones when
                    // registerSslWhiteList runs. A null, unsuccessful or empty answer changes
                    // neither.
                    SPUtil.put(context, "ssk_white_list", new Gson().toJson(response.getData()));
                    WebViewWhiteListManager.registerSslWhiteList();
                }
            }
        }, new WacErrorListener() {
            @Override
            public void onErrorResponse(WacError error) {
                // Errors are only logged. The stored lists and the registration stay as they were.
                Log.d("WhiteListUtil", "request failed " + error.getErrMsg());
            }
        }).send();
    }
}
