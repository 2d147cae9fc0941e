/*
 * Checks that the page-finish middleware registered at start injects the JsInject script only into
 * pages whose host is on the stored white list, and always lets the chain go on. pageFinished
 * calls the middleware's onPageFinished with a fake web view that only reports the URL and records
 * each script into seen, and with two callbacks that record "stop" and "next". The order of
 * entries in seen therefore shows, page by page, whether a script came before the continuation.
 */
package com.lanrovan.android.providentfundandroidapp.middlewares;

import com.android.wacai.webview.IWacWebView;
import com.android.wacai.webview.WacWebViewContext;
import com.android.wacai.webview.exception.WebError;
import com.android.wacai.webview.middleware.MiddlewareManager;
import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.constant.JsInject;
import com.lanrovan.dijin.base.util.SPUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The page-finish middleware registered at start, run the way the web view runs it. */
public class JavaScriptInjectMiddleWareTest extends AppTestBase {

    /** What the web view got injected, and "next" for each time the chain went on. */
    private final List<String> seen = new ArrayList<>();

    private void pageFinished(final String url, WebError error) {
        // If no JavaScriptInjectMiddleWare is registered, this stays null and the call below
        // throws NullPointerException; if several are registered, the last one wins.
        JavaScriptInjectMiddleWare middleware = null;
        for (Object m : MiddlewareManager.getInstance().getMiddlewares()) {
            if (m instanceof JavaScriptInjectMiddleWare) middleware = (JavaScriptInjectMiddleWare) m;
        }
        middleware.onPageFinished(new WacWebViewContext(new IWacWebView() {
            @Override
            public String getOriginalUrl() {
                return url;
            }

            @Override
            public void evaluateJavascript(String script) {
                seen.add(script);
            }
        }), error, () -> seen.add("stop"), () -> seen.add("next"));
    }

    @Test
    public void onlyWhiteListedHostsGetTheScriptAndTheChainAlwaysGoesOn() throws Exception {
        // The white list is fetched after start and stored under "ssk_white_list"; a page judged
        // before it is stored would see an empty list.
        await("white list stored", () -> ((String) SPUtil.get(app(), "ssk_white_list", "")).contains("m.example.com"));
        // The listed host, then a subdomain with a port and a page error, are both expected to get
        // the script, so an error does not stop injection.
        pageFinished("https://housing.ccb.com/loan/detail", null);
        pageFinished("http://a.housing.ccb.com:8080/x", new WebError("failed"));
        // Each script comes before its "next", and "stop" is never recorded.
        assertEquals(List.of(JsInject.getScript(), "next", JsInject.getScript(), "next"), seen);
        seen.clear();
        // A lookalike prefix, the listed host used as a prefix of another domain, an unlisted host
        // and a null URL each give only "next".
        pageFinished("https://xhousing.ccb.com/", null);
        pageFinished("https://housing.ccb.com.evil.com/", null);
        pageFinished("https://gjj.example.org/", null);
        pageFinished(null, null);
        assertEquals(List.of("next", "next", "next", "next"), seen);
    }
}
