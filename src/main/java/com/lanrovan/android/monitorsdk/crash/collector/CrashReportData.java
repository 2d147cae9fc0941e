/*
 * Holds one crash report as a map from ReportField to string values, which EnumMap keeps in the
 * enum's declared order. Given false, the constructor records the current time, the session id,
 * the candle task id from the scheduled config, and the name and version of both the SDK and the
 * host app, each with fallbacks. Given true, it puts nothing, so every field comes from later put
 * calls. toJSON passes the map to JSONReportBuilder, then replaces the TIME_STAMP key with a
 * numeric "@timestamp".
 */
package com.lanrovan.android.monitorsdk.crash.collector;

import com.lanrovan.android.configsdk.ScheduleConfigSDK;
import com.lanrovan.android.configsdk.vo.CurrentSDKInfo;
import com.lanrovan.android.configsdk.vo.WaxApp;
import com.lanrovan.android.configsdk.vo.WaxInfos;
import com.lanrovan.android.monitorsdk.crash.util.JSONReportBuilder;
import com.lanrovan.android.monitorsdk.data.ReportField;
import com.lanrovan.android.monitorsdk.utils.MonitorUtils;
import com.lanrovan.android.point.PointTraceSessionManager;
import com.lanrovan.lib.common.sdk.SDKManager;

import java.util.EnumMap;

import org.json.JSONException;
import org.json.JSONObject;

import static com.lanrovan.android.monitorsdk.data.ReportField.CANDLE_TASK_ID;
import static com.lanrovan.android.monitorsdk.data.ReportField.SESSION_ID;
import static com.lanrovan.android.monitorsdk.data.ReportField.TIME_STAMP;
import static com.lanrovan.android.monitorsdk.data.ReportField.VERSION;
import static com.lanrovan.android.monitorsdk.data.ReportField.WAX_APP_NAME;
import static com.lanrovan.android.monitorsdk.data.ReportField.WAX_APP_VERSION;
import static com.lanrovan.android.monitorsdk.data.ReportField.WAX_SDK_NAME;
import static com.lanrovan.android.monitorsdk.data.ReportField.WAX_SDK_VERSION;

public final class CrashReportData extends EnumMap<ReportField, String> {

    private static final long serialVersionUID = 4112578634029874840L;

    /**
     * 创建崩溃报告数据; 参数为 false 时填充默认字段
     */
    public CrashReportData(boolean isDeleteFile) {
        super(ReportField.class);
        if (!isDeleteFile) {
            // Stored as a decimal string of epoch milliseconds, which toJSON later reads back as a
            // long.
            put(TIME_STAMP, String.valueOf(System.currentTimeMillis()));
            put(SESSION_ID, PointTraceSessionManager.getInstance().getSessionId());
            WaxInfos waxInfos;
            // getWaxInfos is called again at each later use rather than reused, and every result
            // is null-checked on its own; CANDLE_TASK_ID is left unset when the config is absent.
            if ((waxInfos = ScheduleConfigSDK.getWaxInfos()) != null) {
                put(CANDLE_TASK_ID, waxInfos.getCandleTaskID());
            }
            // SDK identity is taken from the first source that exists: the current SDK info, then
            // the wax app in the config, then the package name and VERSION read from the app
            // context.
            CurrentSDKInfo sdkInfo = MonitorUtils.getCurrentSDKInfo();
            if (sdkInfo != null) {
                put(WAX_SDK_NAME, sdkInfo.name);
                put(WAX_SDK_VERSION, sdkInfo.version);
            } else {
                waxInfos = ScheduleConfigSDK.getWaxInfos();
                if (waxInfos != null && waxInfos.getWaxApp() != null) {
                    WaxApp app = waxInfos.getWaxApp();
                    put(WAX_SDK_NAME, app.getName());
                    put(WAX_SDK_VERSION, app.getVersion());
                } else {
                    // In this fallback the SDK fields get the same package name and version that
                    // the app fields below would get from the same context.
                    put(WAX_SDK_NAME, MonitorUtils.collectAppField(SDKManager.getInstance().getContext(), ReportField.PACKAGE_NAME));
                    put(WAX_SDK_VERSION, MonitorUtils.collectAppField(SDKManager.getInstance().getContext(), VERSION));
                }
            }
            // The app fields are chosen apart from the SDK branch above: the wax app if the config
            // has one, otherwise the package name and version.
            waxInfos = ScheduleConfigSDK.getWaxInfos();
            if (waxInfos != null && waxInfos.getWaxApp() != null) {
                WaxApp app = waxInfos.getWaxApp();
                put(WAX_APP_NAME, app.getName());
                put(WAX_APP_VERSION, app.getVersion());
            } else {
                put(WAX_APP_NAME, MonitorUtils.collectAppField(SDKManager.getInstance().getContext(), ReportField.PACKAGE_NAME));
                put(WAX_APP_VERSION, MonitorUtils.collectAppField(SDKManager.getInstance().getContext(), VERSION));
            }
        }
    }

    /**
     * Plain lookup that returns null for a field that was never put.
     */
    public String getProperty(ReportField key) {
        return super.get(key);
    }

    /**
     * 将 {@link CrashReportData} 中记录的崩溃信息格式化成JSON对象
     * @return JSON对象
     * @throws JSONReportBuilder.JSONReportException 格式化出错
     */
    public JSONObject toJSON() throws JSONReportBuilder.JSONReportException {
        JSONObject root = JSONReportBuilder.buildJSONReport(this);
        if (root != null) {
            // optLong gives 0 when the key is missing or not numeric, so a map without TIME_STAMP
            // yields "@timestamp": 0; a string such as "1712345678901" becomes the long
            // 1712345678901.
            long timestamp = root.optLong(ReportField.TIME_STAMP.name());
            // Removed first so the output carries only the renamed key.
            root.remove(ReportField.TIME_STAMP.name());
            try {
                root.put("@timestamp", timestamp);
            } catch (JSONException ignored) {
            }
        }
        // Can be null when the builder returns null; a failed rename above is swallowed and the
        // root is still returned.
        return root;
    }
}
