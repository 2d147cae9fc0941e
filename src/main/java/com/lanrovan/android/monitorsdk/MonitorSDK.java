/*
 * Entry point of the monitor SDK. init stores the config and the application context in static
 * fields. It also wraps the app's Volley network and response delivery in monitoring proxies that
 * share one NetMonitorConfig. Other classes read this state: Log checks getConfig for the log
 * switch, and MonitorUtils treats a non-null appContext as monitoring being on.
 */
package com.lanrovan.android.monitorsdk;

import android.app.Application;
import android.content.Context;

import com.android.volley.Network;
import com.android.volley.ResponseDelivery;
import com.lanrovan.android.monitorsdk.config.MonitorConfig;
import com.lanrovan.android.monitorsdk.config.NetMonitorConfig;
import com.lanrovan.android.monitorsdk.network.ProxyVolleyNetwork;
import com.lanrovan.android.monitorsdk.network.ProxyVolleyResponseDelivery;
import com.lanrovan.lib.wacvolley.VolleyTools;

/**
 * Monitor SDK 入口: 保存配置, 并把网络监控接入应用的请求队列
 */
public class MonitorSDK {

    /**
     * Set by init; null until then, which means monitoring is off.
     */
    public static Context appContext;

    /**
     * Null before init, so Log prints nothing until then.
     */
    private static MonitorConfig config;

    /**
     * 初始化监控SDK
     * @param application 应用
     * @param monitorConfig 配置(LOG开关, crash上报开关, 启动时间)
     */
    public static void init(Application application, MonitorConfig monitorConfig) {
        config = monitorConfig;
        appContext = application;
        // Every request of the app's queue is timed by the network proxy; errors are reported by
        // the delivery proxy after the caller got them.
        // A later init keeps the proxies already in place rather than wrapping them again.
        NetMonitorConfig netConfig = new NetMonitorConfig();
        // The proxy wraps the current network, so requests still reach it.
        Network network = VolleyTools.getNetwork();
        if (!(network instanceof ProxyVolleyNetwork)) {
            VolleyTools.setNetwork(new ProxyVolleyNetwork(network, netConfig));
        }
        ResponseDelivery delivery = VolleyTools.getResponseDelivery();
        if (!(delivery instanceof ProxyVolleyResponseDelivery)) {
            VolleyTools.setResponseDelivery(new ProxyVolleyResponseDelivery(application, delivery, netConfig));
        }
    }

    /**
     * @return init 时传入的配置, 未初始化时为 null
     */
    public static MonitorConfig getConfig() {
        return config;
    }
}
