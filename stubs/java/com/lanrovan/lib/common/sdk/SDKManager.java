// Stand-in for the common library's SDK host: keeps the application and host info, launches the SDK launchers.
package com.lanrovan.lib.common.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SDKManager {

    private static final SDKManager INSTANCE = new SDKManager();

    private Application application;
    private HostInfoExtractor extractor;
    private HostInfoUpdater updater;

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, HostInfoExtractor extractor, HostInfoUpdater updater) {
        this.application = application;
        this.extractor = extractor;
        this.updater = updater;
    }

    /**
     * Creates each launcher with its no-arg constructor; runs onInit of every callback in list order,
     * then onApplicationCreate of all, then onStart of all. Failures propagate.
     */
    public void launch(List<Class<? extends SDKLauncher>> launchers) {
        List<HostLifecycleCallback> callbacks = new ArrayList<>();
        for (Class<? extends SDKLauncher> c : launchers) {
            SDKLauncher launcher;
            try {
                launcher = c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create launcher " + c.getName(), e);
            }
            HostLifecycleCallback callback = launcher.getHostLifecycleCallback();
            callback.onInit(application, extractor, updater);
            callbacks.add(callback);
        }
        for (HostLifecycleCallback callback : callbacks) {
            callback.onApplicationCreate(application);
        }
        for (HostLifecycleCallback callback : callbacks) {
            callback.onStart();
        }
    }

    public Context getContext() {
        return application;
    }

    public HostInfoExtractor getUserProvider() {
        return extractor;
    }

    /** The app's manifest meta-data PLATFORM, 0 when absent. */
    public int getPlatform() {
        try {
            Bundle meta = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get("PLATFORM");
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return 0;
        }
    }
}
