package com.lanrovan.stub.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lanrovan.android.providentfundandroidapp.activity.LaunchActivity;
import com.lanrovan.android.providentfundandroidapp.screen.ScreenView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, as a user starts it: the application from the manifest, the
 * launcher activity, then each screen it opens. Prints what each screen shows and saves a picture
 * of it under target/screens/. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @BeforeClass
    public static void startBackend() throws Exception {
        System.out.println("Backend stand-in: " + AppHost.startBackend());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getSuperclass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        Activity launch = show("launch", Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get());
        Activity main = show("main", open(app));
        AppHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
        Intent advert = shadowOf(app).getNextStartedActivity();
        if (advert != null) {
            show("advert", open(advert));
        }
        // The first launch fetched the splash ad for the next one.
        AppHost.waitFor(ScreenView.Utils::isAvailable, 10000);
        Activity splash = show("launch-ad", Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        show("main-after-ad", open(app));
        System.out.println("Finished: launch " + launch.isFinishing() + ", splash " + splash.isFinishing() + ", main " + main.isFinishing());
    }

    private static Activity open(Application app) throws Exception {
        return open(shadowOf(app).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity show(String name, Activity activity) throws Exception {
        AppHost.waitFor(() -> false, 1500);
        File picture = AppHost.savePicture(activity, new File("target/screens/" + name + ".png"));
        System.out.println("=== " + name + ": " + activity.getClass().getSimpleName() + " (" + picture + ")");
        System.out.print(AppHost.shownTexts(activity));
        return activity;
    }
}
