/*
 * Robolectric tests of the monitor SDK as started with the app. They send real requests through
 * the app's network stack and read back what the SDK uploaded to the backend's logs endpoint.
 * report() scans received("logs") for a body by MONITOR_TYPE and URL suffix, and awaitReport()
 * polls until one appears. Each test marks its URLs with System.nanoTime, so reports left by other
 * tests cannot match. Tests that swap Api.HOST or MonitorSDK.appContext put them back in finally
 * blocks, so later tests see the normal setup.
 */
package com.lanrovan.android.monitorsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovan.android.monitorsdk.config.MonitorConfig;
import com.lanrovan.android.monitorsdk.data.ReportData;
import com.lanrovan.android.monitorsdk.data.ReportField;
import com.lanrovan.android.monitorsdk.data.MonitorField;
import com.lanrovan.android.monitorsdk.report.ReportManager;
import com.lanrovan.android.monitorsdk.utils.Log;
import com.lanrovan.android.point.PointTraceSessionManager;
import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.environment.APPEnvironment;
import com.lanrovan.android.providentfundandroidapp.network.FastRequestBuilder;
import com.lanrovan.dijin.base.network.Api;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.waicai.network.json.NetworkJsonRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The monitor SDK from the app's start: its reports read back from the backend stand-in's "logs". */
public class MonitorSDKTest extends AppTestBase {

    /** The body of the first kept report whose URL field ends with the given text, or null. */
    private static JSONObject report(String type, String urlEnd) throws Exception {
        // The logs arrive as a JSON array whose entries carry the report under body. The first
        // match in arrival order is returned.
        for (Object o : JSON.parseArray(received("logs"))) {
            JSONObject body = ((JSONObject) o).getJSONObject("body");
            String url = body.getString("URL");
            // Reports with no URL field are skipped rather than matched.
            if (type.equals(body.getString("MONITOR_TYPE")) && url != null && url.endsWith(urlEnd)) return body;
        }
        return null;
    }

    private static JSONObject awaitReport(String type, String urlEnd) throws Exception {
        await(type + " report of " + urlEnd, () -> {
            try {
                return report(type, urlEnd) != null;
            } catch (Exception e) {
                // Rewrapped because the lambda cannot throw the checked exception report()
                // declares.
                throw new IllegalStateException(e);
            }
        });
        // The wait only confirms that a match exists, so the body is fetched once more.
        return report(type, urlEnd);
    }

    @Test
    public void startKeepsTheContextAndTheSwitches() {
        assertSame(app(), MonitorSDK.appContext);
        MonitorConfig config = MonitorSDK.getConfig();
        // The log switch follows the app's debug flag, and crash reporting is off.
        assertEquals(APPEnvironment.debug, config.isLogEnabled());
        assertFalse(config.isCrashReportEnabled());
        // A start time within the last minute shows it was taken at this app's start.
        assertTrue(System.currentTimeMillis() - config.getStartTime() < 60_000);
        Log.debug("MonitorSDKTest", "shown only with the log switch on");
        // Log.debug prints only while the switch is on, so the tag has entries exactly when
        // logging is enabled.
        assertEquals(config.isLogEnabled(), !ShadowLog.getLogsForTag("MonitorSDKTest").isEmpty());
    }

    @Test
    public void everyAppRequestIsTimedAndReported() throws Exception {
        // A unique city gives this request a URL no other report shares.
        String city = "c" + System.nanoTime();
        FastRequestBuilder.getInstance().getOnlineService(city, r -> { }, e -> { }).send();
        JSONObject net = awaitReport("net", "?city=" + city);
        assertEquals("MONITOR_PERFORMANCE", net.getString("MONITOR_FIELD"));
        assertTrue(Long.parseLong(net.getString("COST_TIME")) >= 0);
        assertEquals(PointTraceSessionManager.getInstance().getSessionId(), net.getString("SESSION_ID"));
        assertFalse(net.getString("TRACE_ID").isEmpty());
        assertEquals(app().getPackageName(), net.getString("WAX_APP_NAME"));
        assertTrue(net.get("@timestamp") instanceof Long);
        // The SDK's own upload to the logs endpoint is not itself reported as a net call.
        assertNull(report("net", "/client/api/logs"));
    }

    @Test
    public void aCookieSessionIdWinsOnlyWhenNamedExactly() throws Exception {
        String base = System.getProperty("backend.url") + "/dj/chat/v1/online-robot?city=";
        String mark = "k" + System.nanoTime();
        // In the first case, a cookie named exactly session_id supplies SESSION_ID. In the second,
        // xsession_id does not count and a session_id value of "a=b" is not taken, so the trace
        // session id is reported.
        String[][] cookies = {{"a=1; session_id=s-" + mark, "s-" + mark}, {"xsession_id=x; session_id=a=b", PointTraceSessionManager.getInstance().getSessionId()}};
        for (int i = 0; i < cookies.length; i++) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Cookie", cookies[i][0]);
            // Sent through NetworkJsonRequest directly, with the Cookie header set per case.
            new NetworkJsonRequest<Object>().setUrl(base + mark + i).setHeaders(headers).send();
        }
        for (int i = 0; i < cookies.length; i++) {
            assertEquals(cookies[i][1], awaitReport("net", mark + i).getString("SESSION_ID"));
        }
    }

    /** Sends the app's white-list request to a path the backend does not serve; returns its URL end. */
    private String failWhiteListRequest(List<WacError> errors) {
        // Api.HOST is a shared static field, so the old value is kept and put back right after
        // send.
        String host = Api.HOST;
        String path = "/missing" + System.nanoTime();
        Api.HOST = System.getProperty("backend.url") + path;
        try {
            FastRequestBuilder.getInstance().getWhiteList(r -> { }, errors::add).send();
        } finally {
            // Restored as soon as the request is sent. The awaited report still ends with the
            // failing path, so the request kept the URL it was built with.
            Api.HOST = host;
        }
        // The suffix the netError report's URL must end with: the unserved prefix followed by the
        // white-list endpoint.
        return path + "/dj/setting/v1/url-setting";
    }

    @Test
    public void aFailedRequestReachesItsCallerThenANetErrorRecord() throws Exception {
        List<WacError> errors = new ArrayList<>();
        String url = failWhiteListRequest(errors);
        await("error at the caller", () -> !errors.isEmpty());
        JSONObject error = awaitReport("netError", url);
        // RESPONSE_INFO holds a stack trace with Volley frames, and a non-empty hash of it is sent
        // alongside.
        assertTrue(error.getString("RESPONSE_INFO").contains("at com.android.volley"));
        assertFalse(error.getString("RESPONSE_INFO_HASH").isEmpty());
    }

    @Test
    public void withMonitoringOffAFailedRequestOnlyReachesItsCaller() throws Exception {
        List<WacError> errors = new ArrayList<>();
        String url;
        // With a null appContext the failure still reaches its caller, and the check further down
        // shows it is never reported.
        MonitorSDK.appContext = null;
        try {
            url = failWhiteListRequest(errors);
            await("error at the caller", () -> !errors.isEmpty());
        } finally {
            MonitorSDK.appContext = app();
        }
        // A later failure, monitored again, is reported: by then the first one's report would be kept.
        awaitReport("netError", failWhiteListRequest(errors));
        assertNull(report("netError", url));
    }

    @Test
    public void reportSendsTheDataAsJson() throws Exception {
        ReportData data = new ReportData();
        String mark = "/report" + System.nanoTime();
        data.put(ReportField.MONITOR_TYPE, "custom");
        data.put(ReportField.URL, mark);
        List<String> results = new ArrayList<>();
        // The callback records "ok" on success or the failure message, and exactly one "ok" is
        // expected.
        ReportManager.getInstance().report(MonitorField.MONITOR_PERFORMANCE, data, new ReportManager.ReportCallback() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure(String message) {
                results.add(message);
            }
        });
        await("report callback", () -> !results.isEmpty());
        assertEquals(List.of("ok"), results);
        JSONObject body = report("custom", mark);
        // The TIME_STAMP value set in ReportData is sent as a number under @timestamp, not under
        // its own name.
        assertEquals(Long.parseLong(data.get(ReportField.TIME_STAMP)), body.getLongValue("@timestamp"));
        assertFalse(body.containsKey("TIME_STAMP"));
        // PLATFORM is sent as the string "0", and WAX_SDK_NAME as the app's package name.
        assertEquals("0", body.get("PLATFORM"));
        assertEquals(app().getPackageName(), body.getString("WAX_SDK_NAME"));
    }
}
