/*
 * Both tests read the shared SSlErrorWhiteListManager singleton through sslAccepted. One clears it
 * and restarts the app; the other registers rules straight from a stored ssk_white_list value.
 */
package com.lanrovan.android.providentfundandroidapp;

import com.android.wacai.webview.SSlErrorWhiteListManager;
import com.lanrovan.dijin.base.util.SPUtil;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The SSL white list the web view asks on an SSL error: built-in hosts, stored and fetched invalidSSL hosts. */
public class WebViewWhiteListManagerTest extends AppTestBase {

    private static boolean sslAccepted(String url) {
        return SSlErrorWhiteListManager.getInstance().matches(url);
    }

    @Test
    public void startRegistersBuiltInAndFetchedHosts() throws Exception {
        // Only this start may register: earlier starts filled the same list.
        SSlErrorWhiteListManager.getInstance().getRegexes().clear();
        // With an empty stored list only the built-in hosts are there at once, so the second host
        // can appear only after the fetch answers.
        SPUtil.put(app(), "ssk_white_list", "");
        app().onCreate();
        assertTrue(sslAccepted("https://housing.ccb.com/query"));
        await("fetched hosts registered", () -> sslAccepted("https://bank.example.net/login"));
    }

    @Test
    public void storedHostsAndHostRegexRules() throws Exception {
        SPUtil.put(app(), "ssk_white_list", "{\"invalidSSL\":[\"stored.example.cn\"]}");
        WebViewWhiteListManager.registerSslWhiteList();
        // Accepted: the host or any subdomain over http or https, with any port, path, query or
        // fragment. Refused: a longer first label, a suffix after the host, another character in
        // place of a dot, or another scheme.
        assertTrue(sslAccepted("https://stored.example.cn"));
        assertTrue(sslAccepted("http://a.b.stored.example.cn:8443/p?q=1#x"));
        assertFalse(sslAccepted("https://xstored.example.cn/"));
        assertFalse(sslAccepted("https://stored.example.cn.evil.com/"));
        assertFalse(sslAccepted("https://storedXexample.cn/"));
        assertFalse(sslAccepted("ftp://stored.example.cn/"));
    }
}
