/*
 * Turns a map of report fields into a flat JSONObject keyed by each enum constant's name, and
 * rethrows any JSONException as the checked JSONReportException.
 */
package com.lanrovan.android.monitorsdk.crash.util;

import com.lanrovan.android.monitorsdk.data.ReportField;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将上报字段格式化成JSON对象, 每个字段一个key(字段名)
 */
public class JSONReportBuilder {

    /**
     * A null map throws NullPointerException, which is not wrapped.
     */
    public static JSONObject buildJSONReport(Map<ReportField, String> data) throws JSONReportException {
        JSONObject root = new JSONObject();
        try {
            // A null value leaves its key out.
            for (Map.Entry<ReportField, String> entry : data.entrySet()) {
                root.put(entry.getKey().name(), entry.getValue());
            }
        } catch (JSONException e) {
            // The JSONException is kept as the cause.
            throw new JSONReportException("Could not create JSON report", e);
        }
        return root;
    }

    public static class JSONReportException extends Exception {

        private static final long serialVersionUID = 1L;

        public JSONReportException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
