package com.lanrovan.stub.host;

import com.facebook.soloader.SoLoader;
import com.lanrovan.android.providentfundandroidapp.MainApplication;

/**
 * Host part for Robolectric, not part of the app: Robolectric gives no native library folder, so
 * SoLoader runs in its test mode before the app's own start (MainApplication -> MainApplicationLike).
 */
public class RobolectricMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
