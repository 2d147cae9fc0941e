// Stand-in for wacvolley's error type: a VolleyError with a readable message; the Volley error (and its status) is the cause.
package com.lanrovan.lib.wacvolley.toolbox;

import com.android.volley.VolleyError;

public class WacError extends VolleyError {

    public WacError(VolleyError error) {
        super(messageOf(error), error);
    }

    private static String messageOf(VolleyError error) {
        if (error.getMessage() != null) {
            return error.getMessage();
        }
        if (error.networkResponse != null) {
            return "HTTP " + error.networkResponse.statusCode;
        }
        return error.getClass().getSimpleName();
    }

    public String getErrMsg() {
        return getMessage();
    }
}
