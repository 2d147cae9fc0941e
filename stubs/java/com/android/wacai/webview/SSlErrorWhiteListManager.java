// Stand-in for the web-view SDK's white list of URLs whose SSL errors are accepted.
package com.android.wacai.webview;

import java.util.LinkedHashSet;
import java.util.Set;

public class SSlErrorWhiteListManager {

    private static final SSlErrorWhiteListManager INSTANCE = new SSlErrorWhiteListManager();

    private final Set<String> regexes = new LinkedHashSet<>();

    public static SSlErrorWhiteListManager getInstance() {
        return INSTANCE;
    }

    public void add(String regex) {
        regexes.add(regex);
    }

    public Set<String> getRegexes() {
        return regexes;
    }

    public boolean matches(String url) {
        for (String regex : regexes) {
            if (url != null && url.matches(regex)) {
                return true;
            }
        }
        return false;
    }
}
