/*
 * Gives the app tests one way to open activities, wait and read the backend. open records every
 * controller it builds so endTest can tear it down. launchMain sends the launcher intent through
 * LaunchActivity into the MainActivity it started. await and settle both poll through
 * AppHost.waitFor: await fails on timeout, while settle only lets time pass.
 */
package com.lanrovan.android.providentfundandroidapp;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanrovan.android.providentfundandroidapp.activity.LaunchActivity;
import com.lanrovan.android.providentfundandroidapp.activity.MainActivity;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.stub.host.AppHost;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test on the app as it starts (MainApplication from the manifest, under Robolectric)
 * against the backend stand-in; activities a test opens are destroyed after it, and its requests
 * still under way are cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Controllers built by open; JUnit makes a new instance for each test, so this list only ever
     * holds the current test's activities.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void endTest() {
        // The request queue outlives the test's application: no answer may reach the next test.
        VolleyTools.getDefaultRequestQueue().cancelAll(request -> true);
        // A controller whose activity the test already finished may throw; catching it lets the
        // remaining activities still be torn down.
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives create, start, resume and visible, so the activity returned is already on
        // screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the activity that the app started last. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T openStarted(Class<T> type) {
        // Taking the intent removes it from the application's queue, so each start is consumed
        // once; the class-name check fails the test when something else was started.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return open(type, intent);
    }

    /** The launcher's start: LaunchActivity, then the MainActivity it forwards to. */
    protected MainActivity launchMain() throws Exception {
        open(LaunchActivity.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        return openStarted(MainActivity.class);
    }

    protected static void await(String what, BooleanSupplier condition) throws Exception {
        // Fails with the name of what was awaited when the condition does not hold within the
        // limit of 5000.
        assertTrue("timed out waiting for " + what, AppHost.waitFor(condition, 5000));
    }

    /** Lets the app's requests and their answers run for a while. */
    protected static void settle() throws Exception {
        // The condition never holds, so waitFor uses its whole limit of 600 and its result is
        // ignored; only the passing time matters.
        AppHost.waitFor(() -> false, 600);
    }

    /** What the backend stand-in kept of the POSTs of one kind, as a JSON array. */
    protected static String received(String name) throws Exception {
        try (InputStream in = new URL(System.getProperty("backend.url") + "/__received/" + name).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
