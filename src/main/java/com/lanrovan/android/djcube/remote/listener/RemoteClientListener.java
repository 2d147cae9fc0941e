/*
 * Base callback for DJCube remote requests: a subclass overrides onResponse to use the data, and
 * by default a failure is only logged with its message.
 */
package com.lanrovan.android.djcube.remote.listener;

import android.util.Log;

import com.lanrovan.lib.wacvolley.toolbox.WacError;

/**
 * Answer of a DJCube remote request: the parsed data, or the error.
 */
public class RemoteClientListener<T> {

    public void onResponse(T response) {
    }

    public void onErrorResponse(WacError error) {
        Log.w("DJCube", "request failed: " + error.getErrMsg());
    }
}
