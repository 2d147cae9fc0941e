/*
 * Decides whether a URL points at an allowed host. It parses the URL with Uri and compares the
 * host to each list entry, either exactly or as a dot-separated suffix.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class HostMatchUtil {

    /**
     * Whether the URL's host is one of the hosts or a sub-domain of one ("a.b.com" matches "b.com").
     * No URL or no host gives false.
     */
    public static boolean matchHost(String url, List<String> hosts) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // A null hosts list throws here. An empty list gives false.
        for (String item : hosts) {
            // The leading dot keeps "xb.com" from matching "b.com". equals and endsWith compare
            // case-sensitively.
            if (host.equals(item) || host.endsWith("." + item)) {
                return true;
            }
        }
        return false;
    }
}
