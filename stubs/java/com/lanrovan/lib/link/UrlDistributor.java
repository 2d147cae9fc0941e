// Stand-in for the link library's URL distributor: routes a URL to the processor registered for its scheme and host.
package com.lanrovan.lib.link;

import android.content.Context;
import android.net.Uri;

import com.lanrovan.lib.link.result.ResultData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UrlDistributor {

    private static final List<Entry> ENTRIES = new CopyOnWriteArrayList<>();

    /** host null = any host. */
    public static void register(Processor processor, String host, String... schemes) {
        ENTRIES.add(new Entry(processor, host, schemes));
    }

    /** The first registered processor whose scheme and host match handles the URL; null when none does. */
    public static ResultData distribute(Context context, String url, Object extra) {
        Uri uri = Uri.parse(url);
        for (Entry e : ENTRIES) {
            if (e.matches(uri.getScheme(), uri.getHost())) {
                return e.processor.process(context, url, extra);
            }
        }
        android.util.Log.d("UrlDistributor", "no processor for " + url);
        return null;
    }

    private static class Entry {
        final Processor processor;
        final String host;
        final String[] schemes;

        Entry(Processor processor, String host, String[] schemes) {
            this.processor = processor;
            this.host = host;
            this.schemes = schemes;
        }

        boolean matches(String scheme, String uriHost) {
            if (host != null && !host.equals(uriHost)) {
                return false;
            }
            for (String s : schemes) {
                if (s.equalsIgnoreCase(scheme)) {
                    return true;
                }
            }
            return false;
        }
    }
}
