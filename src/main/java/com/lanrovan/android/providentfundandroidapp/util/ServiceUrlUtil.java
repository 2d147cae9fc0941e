/*
 * Fetches the online customer-service URL for the city saved under cityname and stores it through
 * SPUtil. The three public entry points all run the same private request and differ only in the
 * context they pass. Each call sends a fresh request, and the last successful answer overwrites
 * the stored URL.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.lanrovan.android.providentfundandroidapp.network.FastRequestBuilder;
import com.lanrovan.android.providentfundandroidapp.network.response.ServiceUrlResponse;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

/**
 * Keeps the customer-service URL for the stored city under GJJ_SERVICE_URL.
 */
public class ServiceUrlUtil {

    /**
     * At start.
     */
    public static void load(Context context) {
        request(context);
    }

    /**
     * After the city has changed.
     */
    public static void updateServiceUrl(Context context) {
        request(context);
    }

    /**
     * On the RN side's request.
     */
    public static void requestLatestServiceUrl(Activity activity) {
        // The application context is passed, so the pending callback that writes with it keeps no
        // reference to the activity.
        request(activity.getApplicationContext());
    }

    private static void request(final Context context) {
        // The city is read when the request is built. An unset city sends an empty string, and its
        // answer is stored like any other.
        String city = (String) SPUtil.get(context, "cityname", "");
        FastRequestBuilder.getInstance().getOnlineService(city, new Response.Listener<ServiceUrlResponse>() {
            @Override
            public void onResponse(ServiceUrlResponse response) {
                // A null or unsuccessful answer, or one with no data, leaves the previously stored
                // URL in place.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    SPUtil.put(context, "GJJ_SERVICE_URL", response.getData().url);
                }
            }
        }, new WacErrorListener() {
            @Override
            public void onErrorResponse(WacError error) {
                // Errors are only logged. The stored URL is untouched, and no caller is told.
                Log.d("ServiceUrlUtil", "request failed " + error.getErrMsg());
            }
        }).send();
    }
}
