/*
 * Singleton that sends PushSDK's current push info to the backend through FastRequestBuilder's
 * uploadPushId request and logs the outcome. Nothing else is done with the answer, and a failure
 * is not retried.
 */
package com.lanrovan.android.providentfundandroidapp.push;

import com.android.volley.Response;
import com.lanrovan.android.providentfundandroidapp.network.FastRequestBuilder;
import com.lanrovan.android.pushsdk.PushSDK;
import com.lanrovan.android.pushsdk.utils.Log;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

/**
 * Reports the push SDK's push id and channel to the backend.
 */
public class PushInfoManager {

    private static final PushInfoManager instance = new PushInfoManager();

    public static PushInfoManager getInstance() {
        return instance;
    }

    private PushInfoManager() {
    }

    public void reportPushInfo() {
        // The request has no parser, so the listener gets the parsed JSON, not an ApiResponse.
        FastRequestBuilder.getInstance().uploadPushId(PushSDK.getPushInfo(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.d("push~~~~~~", "reportPushInfo:" + response);
            }
        }, new WacErrorListener() {
            @Override
            public void onErrorResponse(WacError error) {
                Log.d("push~~~~~~", "reportPushInfo failed:" + error.getErrMsg());
            }
        }).send();
    }
}
