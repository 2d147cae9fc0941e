/*
 * The constructor enables every Tinker patch type and names the delegate class and the loader as
 * strings, so renaming either class needs this string changed too.
 */
package com.lanrovan.android.providentfundandroidapp;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The Application named in the manifest: Tinker loads the app and hosts MainApplicationLike in it.
 */
public class MainApplication extends TinkerApplication {

    public MainApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.lanrovan.android.providentfundandroidapp.MainApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
