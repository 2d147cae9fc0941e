// Stand-in for the hot-patch SDK's config (no options are set by the app).
package com.lanrovan.android.hotpatch;

public class WCHotpatchConfig {

    public static class Builder {
        public WCHotpatchConfig build() {
            return new WCHotpatchConfig();
        }
    }
}
