/*
 * Singleton that turns a ReportData into JSON, tags it with the MonitorField's name and posts it
 * through the app's default Volley queue to the log service. A failure before sending, such as
 * toJSON throwing, reaches the callback at once and nothing is sent. Network results reach the
 * callback from the Volley listeners, which also log through the SDK Log when logging is on.
 */
package com.lanrovan.android.monitorsdk.report;

import com.android.volley.Response;
import com.lanrovan.android.monitorsdk.data.MonitorField;
import com.lanrovan.android.monitorsdk.data.ReportData;
import com.lanrovan.android.monitorsdk.utils.Log;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.builder.JsonObjectRequestBuilder;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

import org.json.JSONObject;

/**
 * 将监控数据以JSON POST到日志服务
 */
public class ReportManager {

    private static final String LOG_URL = "https://common.service.example/client/api/logs";

    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * 上报一条监控数据; 内容为 data.toJSON() 加上 "MONITOR_FIELD"(上报类型)
     * @param callback 上报结果回调, 可为 null
     */
    public void report(MonitorField field, ReportData data, final ReportCallback callback) {
        JSONObject json;
        try {
            json = data.toJSON();
            // Put after toJSON, so a MONITOR_FIELD key coming from the data itself is overwritten.
            json.put("MONITOR_FIELD", field.name());
        } catch (Exception e) {
            // Any exception, including one from a null data or field, is reported with its
            // message, which can be null.
            if (callback != null) callback.onFailure(e.getMessage());
            return;
        }
        // Nothing is retried; a failed post is only logged and passed to the callback.
        VolleyTools.getDefaultRequestQueue().add(new JsonObjectRequestBuilder<Object>()
                .setHttpPath(LOG_URL)
                .setJsonObjectParams(json)
                .setResponseListener(new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        Log.debug("Monitor", field + " reported: " + response);
                        if (callback != null) callback.onSuccess();
                    }
                })
                .setErrorListener(new WacErrorListener() {
                    @Override
                    public void onErrorResponse(WacError error) {
                        Log.debug("Monitor", field + " report failed: " + error.getErrMsg());
                        if (callback != null) callback.onFailure(error.getErrMsg());
                    }
                })
                .build());
    }

    /**
     * 上报结果回调
     */
    public interface ReportCallback {
        void onSuccess();

        void onFailure(String message);
    }
}
