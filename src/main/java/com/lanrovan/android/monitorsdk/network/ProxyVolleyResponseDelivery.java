/*
 * Wraps a Volley ResponseDelivery and passes every success and error through unchanged. On errors
 * it also reports a "netError" performance record. postError forwards the error first, then checks
 * that monitoring is enabled for the stored context and that the URL is not one of two excluded
 * endpoints. It then builds a ReportData with the URL, the network type and the error's stack
 * trace and hash, and sends it through ReportManager.
 */
package com.lanrovan.android.monitorsdk.network;

import android.content.Context;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ResponseDelivery;
import com.android.volley.VolleyError;
import com.lanrovan.android.monitorsdk.MonitorSDK;
import com.lanrovan.android.monitorsdk.config.NetMonitorConfig;
import com.lanrovan.android.monitorsdk.data.MonitorField;
import com.lanrovan.android.monitorsdk.data.ReportData;
import com.lanrovan.android.monitorsdk.data.ReportField;
import com.lanrovan.android.monitorsdk.report.ReportManager;
import com.lanrovan.android.monitorsdk.utils.Log;
import com.lanrovan.android.monitorsdk.utils.MonitorUtils;

import java.util.HashMap;
import java.util.Map;

public class ProxyVolleyResponseDelivery implements ResponseDelivery {

    private ResponseDelivery delivery;

    private NetMonitorConfig config;

    private Map<String,Integer> urlCounts;

    private Context context;

    public ProxyVolleyResponseDelivery(Context context, ResponseDelivery delivery, NetMonitorConfig config) {
        this.delivery = delivery;
        this.config = config;
        urlCounts = new HashMap<>();
        this.context = context;
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        if(delivery != null) {
            // Successful responses are only forwarded and nothing is recorded for them.
            delivery.postResponse(request, response);
        }
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response, Runnable runnable) {
        if(delivery != null) {
            delivery.postResponse(request, response, runnable);
        }
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        // Forwarding happens before any monitoring check, so the caller's error handling runs even
        // when monitoring is off or reporting fails.
        if(delivery != null) {
            delivery.postError(request, error);
        }
        // The enabled check uses the context given to the constructor, while the network type
        // below is read from MonitorSDK.appContext.
        if(!MonitorUtils.isMonitorEnabled(context)) return;
        try {


            String url = request.getUrl();
            // A null URL skips this check and is reported with a null URL field.
            if(url != null && (url.contains("https://common.service.example/client/api/logs")
                    ||request.getUrl().contains("https://common.service.example/client/api/getAppSwitch")))
                return;

            //1.构造report内容
            ReportData data = new ReportData();
            data.put(ReportField.MONITOR_TYPE, "netError");
            data.put(ReportField.URL, url);

            NetworkInfo networkInfo = MonitorUtils.getNetworkInfo(MonitorSDK.appContext);
            if(networkInfo != null) {
                data.put(ReportField.NET_STATE, networkInfo.getTypeName());
            }else {
                data.put(ReportField.NET_STATE, "unknown");
            }

            //2.统计内容
            data.put(ReportField.RESPONSE_INFO, MonitorUtils.collectErrorField(ReportField.STACK_TRACE,error, null));
            data.put(ReportField.RESPONSE_INFO_HASH, MonitorUtils.collectErrorField(ReportField.STACK_TRACE_HASH,error, null));

            //3.上报
            ReportManager.getInstance().report(MonitorField.MONITOR_PERFORMANCE,data,null);
            //4. 清除发送数据的情况.
            Log.debug("NetMonitor", "netError info send");
            urlCounts.remove(url);
        } catch (Exception ignored) {
        }
    }
}
