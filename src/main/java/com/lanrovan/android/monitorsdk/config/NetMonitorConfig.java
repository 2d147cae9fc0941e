package com.lanrovan.android.monitorsdk.config;

/**
 * 网络监控配置, 由 MonitorSDK 交给网络代理; 目前没有可配置项
 */
public class NetMonitorConfig {
}
