/*
 * Holds a general monitor report as a map from ReportField to strings. The constructor always
 * fills in the timestamp, the session id, and the SDK and app name and version, using the same
 * fallback order as the crash report but without a candle task id. Callers such as the network
 * proxies create one, put their own fields into it and hand it to ReportManager. getField and
 * toJSON each record a "monitorSDK" usage first, and toJSON turns the timestamp into "@timestamp"
 * and PLATFORM into a string.
 */
package com.lanrovan.android.monitorsdk.data;

import com.lanrovan.android.SDKManager.compiler.annotation.Public;
import com.lanrovan.android.configsdk.ScheduleConfigSDK;
import com.lanrovan.android.configsdk.vo.CurrentSDKInfo;
import com.lanrovan.android.configsdk.vo.WaxApp;
import com.lanrovan.android.configsdk.vo.WaxInfos;
import com.lanrovan.android.monitorsdk.crash.util.JSONReportBuilder;
import com.lanrovan.android.monitorsdk.utils.MonitorUtils;
import com.lanrovan.android.point.PointTraceSessionManager;
import com.lanrovan.lib.common.sdk.SDKManager;

import java.util.EnumMap;

import org.json.JSONException;
import org.json.JSONObject;

import static com.lanrovan.android.monitorsdk.data.ReportField.SESSION_ID;
import static com.lanrovan.android.monitorsdk.data.ReportField.TIME_STAMP;
import static com.lanrovan.android.monitorsdk.data.ReportField.VERSION;
import static com.lanrovan.android.monitorsdk.data.ReportField.WAX_APP_NAME;
import static com.lanrovan.android.monitorsdk.data.ReportField.WAX_APP_VERSION;
import static com.lanrovan.android.monitorsdk.data.ReportField.WAX_SDK_NAME;
import static com.lanrovan.android.monitorsdk.data.ReportField.WAX_SDK_VERSION;

/**
 * Monitor数据报告
 */
@Public
public class ReportData extends EnumMap<ReportField, String> {

    private static final long serialVersionUID = 4112578634029874840L;

    /**
     * 创建一个ReportData
     */
    public ReportData() {
        super(ReportField.class);
        // Kept as a string of epoch milliseconds until toJSON converts it to a number.
        put(TIME_STAMP, String.valueOf(System.currentTimeMillis()));
        // The network proxy may later overwrite this with a session id taken from a request
        // cookie.
        put(SESSION_ID, PointTraceSessionManager.getInstance().getSessionId());
        // The SDK name and version come from the current SDK info if present, otherwise from the
        // config's wax app, otherwise from the package name and VERSION of the app context.
        CurrentSDKInfo sdkInfo = MonitorUtils.getCurrentSDKInfo();
        if (sdkInfo != null) {
            put(WAX_SDK_NAME, sdkInfo.name);
            put(WAX_SDK_VERSION, sdkInfo.version);
        } else {
            WaxInfos waxInfos = ScheduleConfigSDK.getWaxInfos();
            if (waxInfos != null && waxInfos.getWaxApp() != null) {
                WaxApp app = waxInfos.getWaxApp();
                put(WAX_SDK_NAME, app.getName());
                put(WAX_SDK_VERSION, app.getVersion());
            } else {
                put(WAX_SDK_NAME, MonitorUtils.collectAppField(SDKManager.getInstance().getContext(), ReportField.PACKAGE_NAME));
                put(WAX_SDK_VERSION, MonitorUtils.collectAppField(SDKManager.getInstance().getContext(), VERSION));
            }
        }
        // Filled apart from the SDK fields, so both pairs can hold the same package name and
        // version when no config is present.
        WaxInfos waxInfos = ScheduleConfigSDK.getWaxInfos();
        if (waxInfos != null && waxInfos.getWaxApp() != null) {
            WaxApp app = waxInfos.getWaxApp();
            put(WAX_APP_NAME, app.getName());
            put(WAX_APP_VERSION, app.getVersion());
        } else {
            put(WAX_APP_NAME, MonitorUtils.collectAppField(SDKManager.getInstance().getContext(), ReportField.PACKAGE_NAME));
            put(WAX_APP_VERSION, MonitorUtils.collectAppField(SDKManager.getInstance().getContext(), VERSION));
        }
    }

    /**
     * 获取指定的上报字段
     * @param key 上报字段类型
     * @return 上报字段内容
     */
    public String getField(ReportField key) {
        // Fully qualified because this SDKManager is a different class from the one imported
        // above; the usage is recorded on every call.
        com.lanrovan.android.SDKManager.sdk.SDKManager.getInstance().recordUsage("monitorSDK");
        return super.get(key);
    }

    /**
     * 以JSON格式获取并创建ReportData
     * @return JSON对象
     * @throws JSONReportBuilder.JSONReportException 创建JSON对象失败
     */
    public JSONObject toJSON() throws JSONReportBuilder.JSONReportException {
        com.lanrovan.android.SDKManager.sdk.SDKManager.getInstance().recordUsage("monitorSDK");
        JSONObject root = JSONReportBuilder.buildJSONReport(this);
        if (root != null) {
            try {
                // All four steps share one try, so a JSONException stops the steps after it but
                // the root is still returned.
                long timestamp = root.optLong(ReportField.TIME_STAMP.name());
                root.remove(ReportField.TIME_STAMP.name());
                root.put("@timestamp", timestamp);
                // optInt gives 0 when PLATFORM is missing or not numeric, so a missing value
                // becomes "0" and the number 2 becomes "2".
                root.put("PLATFORM", String.valueOf(root.optInt("PLATFORM")));
            } catch (JSONException ignored) {
            }
        }
        return root;
    }
}
