// Stand-in for the web-view SDK's middleware registry: keeps what is registered.
package com.android.wacai.webview.middleware;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MiddlewareManager {

    private static final MiddlewareManager INSTANCE = new MiddlewareManager();

    private final List<Object> middlewares = new ArrayList<>();

    public static MiddlewareManager getInstance() {
        return INSTANCE;
    }

    public void register(Object middleware) {
        Log.d("MiddlewareManager", "register " + middleware.getClass().getName());
        middlewares.add(middleware);
    }

    public void registerLoad(Object middleware) {
        Log.d("MiddlewareManager", "registerLoad " + middleware.getClass().getName());
    }

    public List<Object> getMiddlewares() {
        return middlewares;
    }
}
