// Stand-in for the wacvolley tools: one app-wide Volley RequestQueue on a settable Network and ResponseDelivery.
package com.lanrovan.lib.wacvolley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

public class VolleyTools {

    private static Network network;
    private static ResponseDelivery delivery;
    private static RequestQueue queue;

    public static synchronized RequestQueue getDefaultRequestQueue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), getNetwork(), 4, getResponseDelivery());
            queue.start();
        }
        return queue;
    }

    public static synchronized Network getNetwork() {
        if (network == null) {
            network = new BasicNetwork(new HurlStack(VolleyTools::rewriteUrl));
        }
        return network;
    }

    public static synchronized void setNetwork(Network n) {
        network = n;
        dropQueue();
    }

    public static synchronized ResponseDelivery getResponseDelivery() {
        if (delivery == null) {
            delivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
        }
        return delivery;
    }

    public static synchronized void setResponseDelivery(ResponseDelivery d) {
        delivery = d;
        dropQueue();
    }

    private static void dropQueue() {
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    /**
     * With the system property backend.url set, a URL not already on it goes there instead:
     * scheme, host and port replaced, path and query kept. Read per request.
     */
    static String rewriteUrl(String url) {
        String backend = System.getProperty("backend.url");
        int start = url.indexOf("://");
        if (backend == null || backend.isEmpty() || url.startsWith(backend) || start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String base = backend.endsWith("/") ? backend.substring(0, backend.length() - 1) : backend;
        return base + url.substring(end);
    }
}
