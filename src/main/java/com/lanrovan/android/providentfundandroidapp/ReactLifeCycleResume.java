/*
 * Static-only holder; register can be called any number of times because it does nothing.
 */
package com.lanrovan.android.providentfundandroidapp;

/**
 * Hook for resuming the RN side with the app's activities; the RN engine is not part of this build,
 * so there is nothing to register.
 */
public class ReactLifeCycleResume {

    public static void register() {
    }
}
