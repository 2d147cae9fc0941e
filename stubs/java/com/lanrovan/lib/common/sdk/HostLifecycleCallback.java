// Stand-in for the common library's host lifecycle callback that SDKManager drives.
package com.lanrovan.lib.common.sdk;

import android.app.Application;

public interface HostLifecycleCallback {

    default void onInit(Application application, HostInfoExtractor extractor, HostInfoUpdater updater) {
    }

    default void onApplicationCreate(Application application) {
    }

    default void onStart() {
    }

    default void onStop() {
    }
}
