/*
 * Report kinds; ReportManager sends the constant's name as MONITOR_FIELD.
 */
package com.lanrovan.android.monitorsdk.data;

/**
 * 监控上报类型
 */
public enum MonitorField {
    MONITOR_PERFORMANCE
}
