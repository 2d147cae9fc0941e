/*
 * Fields of a monitor report. JSONReportBuilder writes each one as a key, and MonitorUtils fills
 * PACKAGE_NAME, VERSION and the stack trace pair.
 */
package com.lanrovan.android.monitorsdk.data;

/**
 * 上报字段; 字段名即上报JSON中的key
 */
public enum ReportField {
    TIME_STAMP,
    SESSION_ID,
    CANDLE_TASK_ID,
    VERSION,
    PACKAGE_NAME,
    WAX_APP_NAME,
    WAX_APP_VERSION,
    WAX_SDK_NAME,
    WAX_SDK_VERSION,
    MONITOR_TYPE,
    URL,
    COST_TIME,
    TRACE_ID,
    NET_STATE,
    RESPONSE_INFO,
    RESPONSE_INFO_HASH,
    STACK_TRACE,
    STACK_TRACE_HASH
}
