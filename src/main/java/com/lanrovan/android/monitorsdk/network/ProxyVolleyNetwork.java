/*
 * Wraps a Volley Network to time each request and report it as a performance record.
 * performRequest calls the wrapped network, measures the wall-clock milliseconds around that call,
 * and writes debug lines. It then passes the request to reportRequest unless the URL contains one
 * of two excluded endpoints, and returns the wrapped response unchanged. reportRequest builds a
 * ReportData with the URL, cost, cookie session id, trace id and network type, and sends it to
 * ReportManager.
 */
package com.lanrovan.android.monitorsdk.network;

import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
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

public class ProxyVolleyNetwork implements Network {

    private Network network;

    private NetMonitorConfig config;

    private Map<String,Integer> requestCounts;

    public ProxyVolleyNetwork(Network network, NetMonitorConfig config) {
        this.network = network;
        this.config = config;
        requestCounts = new HashMap<>();
    }


    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {

        NetworkResponse response = null;

        long startTime = System.currentTimeMillis();
        if(request != null && !TextUtils.isEmpty(request.getUrl())) {
            Log.debug("NetMonitor", request.getUrl() + ":request start");
        }
        // With no wrapped network the response stays null, and that null is returned to Volley.
        if (network != null) {
            // A VolleyError thrown here leaves the method at once, so failed requests are neither
            // timed nor reported by this class.
            response = network.performRequest(request);
        }

        long endTime = System.currentTimeMillis();
        // For example, a start of 1000 and an end of 1250 give a cost of 250 ms.
        long cost = endTime - startTime;

        if(request != null && !TextUtils.isEmpty(request.getUrl())) {
            Log.debug("NetMonitor", request.getUrl() + ":request finish");
            Log.debug("NetMonitor", request.getUrl() + ":cost time:" + cost);
            Log.debug("NetMonitor", request.getUrl() + ":response code " + (response != null ? response.statusCode : null));
        }


        // The check uses contains, so a URL with a query string or a longer path after either
        // listed endpoint is also skipped.
        if(null!=request.getUrl()
                &&!request.getUrl().contains("https://common.service.example/client/api/getAppSwitch")
                &&!request.getUrl().contains("https://common.service.example/client/api/logs")) {
            //统计request
            reportRequest("net", request, cost);
        }
        return response;
    }


    /**
     * 上报请求的内容
     * @param type 监控类型
     * @param request 网络请求
     * @param costTime 请求耗时
     */
    private void reportRequest(String type,Request request,long costTime) {
        // Every exception in building or sending the report is swallowed, so reporting cannot
        // change the response that performRequest returns.
        try{
            ReportData data = new ReportData();
            data.put(ReportField.MONITOR_TYPE, type);
            data.put(ReportField.URL, request.getUrl());
            data.put(ReportField.COST_TIME, "" + costTime);

            // Volley's getHeaders can throw AuthFailureError, which the outer catch absorbs, so no
            // report is sent in that case.
            Map<String,String> headers = request.getHeaders();
            try {
                String cookie = headers.get("Cookie");
                // A session id is written only when the cookie yields a non-empty one; otherwise
                // the id set by the ReportData constructor is kept.
                String sessionId = extractSessionId(cookie);
                if(!TextUtils.isEmpty(sessionId)) {
                    data.put(ReportField.SESSION_ID, sessionId);
                }
            }catch (Throwable throwable){}
            // This stays null when the request has no X-Trace-Id header.
            data.put(ReportField.TRACE_ID, headers.get("X-Trace-Id"));

            // NET_STATE is the active network's type name, or "unknown" when no network info is
            // returned.
            NetworkInfo networkInfo = MonitorUtils.getNetworkInfo(MonitorSDK.appContext);
            if(networkInfo != null) {
                data.put(ReportField.NET_STATE, networkInfo.getTypeName());
            }else {
                data.put(ReportField.NET_STATE, "unknown");
            }

            ReportManager.getInstance().report(MonitorField.MONITOR_PERFORMANCE,data,null);
        }catch (Exception e){

        }
    }

    /**
     * 从Header中获取的cookie提取sessionid
     * @param cookie String 字符串
     * @return SessionId
     */
    private String extractSessionId(String cookie) {
        // Splits on ';' and returns the trimmed value of the first entry whose trimmed name is
        // exactly session_id and which holds exactly one '='. For example, "a=1; session_id=abc "
        // gives "abc", while "session_id=x=y" is skipped. The result is "" when nothing matches.
        String sessionId = "";
        if(TextUtils.isEmpty(cookie)) return sessionId;
        String[] cookies = cookie.split(";");
        if(cookies == null || cookies.length <= 0) return sessionId;
        for(String ele : cookies) {
            if(ele.contains("session_id")) {
                String[] elements = ele.split("=");
                if(elements.length == 2) {
                    if ("session_id".equals(elements[0].trim())) {
                        sessionId = elements[1].trim();
                        break;
                    }
                }
            }
        }
        return sessionId;
    }
}
