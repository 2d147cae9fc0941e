/*
 * Settings for the monitor SDK, fixed once built. The Builder collects the log switch, the
 * crash-report switch and the start time, and build copies them into a new config, so later
 * Builder changes do not affect a config already built. Values left unset stay false and 0.
 */
package com.lanrovan.android.monitorsdk.config;

/**
 * 监控SDK配置, 通过 {@link Builder} 创建
 */
public class MonitorConfig {

    private boolean logEnabled;

    private boolean crashReportEnabled;

    private long startTime;

    private MonitorConfig(Builder builder) {
        logEnabled = builder.logEnabled;
        crashReportEnabled = builder.crashReportEnabled;
        startTime = builder.startTime;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public long getStartTime() {
        return startTime;
    }

    public static class Builder {

        private boolean logEnabled;

        private boolean crashReportEnabled;

        private long startTime;

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setCrashReportEnabled(boolean crashReportEnabled) {
            this.crashReportEnabled = crashReportEnabled;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * Each call makes a new config from the Builder's current values, so one Builder can
         * produce several.
         */
        public MonitorConfig build() {
            return new MonitorConfig(this);
        }
    }
}
