/*
 * Drives LaunchActivity with the launcher intent. A launch without an ad forwards the push extras
 * to MainActivity and finishes. A launch whose ad was fetched by the launch before it shows that
 * ad full screen with a three-second countdown. Skip, tap or time-up then opens MainActivity
 * exactly once. Tracking is read from the Skyline and ReactBundleLoader log tags.
 */
package com.lanrovan.android.providentfundandroidapp.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.android.providentfundandroidapp.screen.ScreenView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ScreenView's countdown reads System.currentTimeMillis(): instrumented, it reads the looper's clock as on a device. */
@Config(instrumentedPackages = "com.lanrovan.android.providentfundandroidapp.screen")
public class LaunchActivityTest extends AppTestBase {

    /**
     * Query that a tap appends to ad links under newloanh5 and to no others, as the second ad's
     * unchanged link shows.
     */
    private static final String SOURCE = "wjf_source=home_splashScreen&wjf_last_page=home_splashScreen";

    @Test
    public void launchWithoutAdForwardsPushExtrasToMainAndFinishes() throws Exception {
        // The four extras a push tap carries; each must reach MainActivity unchanged, and no
        // SCREEN_URL may be added.
        Intent intent = launcher().putExtra("PUSH_URL", "nt://provident-fund-loan/LoanTab").putExtra("PUSH_UUID", "u-1")
                .putExtra("PUSH_TITTLE", "到账提醒").putExtra("IS_FROM_SERVICE", true);
        LaunchActivity launch = open(LaunchActivity.class, intent);

        Intent main = startedMain();
        assertEquals("nt://provident-fund-loan/LoanTab", main.getStringExtra("PUSH_URL"));
        assertEquals("u-1", main.getStringExtra("PUSH_UUID"));
        assertEquals("到账提醒", main.getStringExtra("PUSH_TITTLE"));
        assertTrue(main.getBooleanExtra("IS_FROM_SERVICE", false));
        assertFalse(main.hasExtra("SCREEN_URL"));
        assertTrue(launch.isFinishing());
        // The launch must also have logged a ReactBundleLoader entry ending in the home bundle's
        // name.
        assertTrue(lastLog("ReactBundleLoader").endsWith("@wac/sdk-provident-fund-home"));
    }

    @Test
    public void launchWithAdShowsItFullScreenCountsDownAndOpensMainAtTimeUp() throws Exception {
        // launchWithAd(1) first runs one launch to fetch ad 1, so the launch returned here is the
        // one that shows it.
        LaunchActivity launch = launchWithAd(1);
        ImageView ad = launch.findViewById(R.id.ad_image);
        assertTrue(ad.getDrawable() instanceof BitmapDrawable);
        assertEquals(launch.getWindowManager().getDefaultDisplay().getHeight(), ad.getLayoutParams().height);
        assertEquals(View.GONE, launch.findViewById(R.id.logo_image).getVisibility());
        assertTrue((launch.getWindow().getAttributes().flags & FLAG_FULLSCREEN) != 0);
        assertNull(launch.getActionBar());
        assertEquals("shanping_show {\"wjf_advert_id\":\"1\",\"wjf_advert_name\":\"公积金贷款节\"} (realtime)", lastLog("Skyline"));

        TextView skip = launch.findViewById(R.id.button_skip);
        // Each idle(1000) moves the main looper on one second. The label counts 3, 2, 1, and
        // nothing starts until the third second has passed.
        for (int second = 3; second > 0; second--) {
            assertEquals("跳过 " + second, skip.getText().toString());
            assertNull(shadowOf(app()).getNextStartedActivity());
            idle(1000);
        }
        assertFalse(startedMain().hasExtra("SCREEN_URL"));
        assertTrue(launch.isFinishing());
        // After time-up, neither skip nor a tap on the ad may start MainActivity a second time.
        skip.performClick();
        launch.findViewById(R.id.ad_click_effect_view).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void skipOpensMainAtOnceAndTimeUpThenDoesNothing() throws Exception {
        LaunchActivity launch = launchWithAd(1);
        launch.findViewById(R.id.button_skip).performClick();

        assertFalse(startedMain().hasExtra("SCREEN_URL"));
        assertTrue(launch.isFinishing());
        assertTrue(lastLog("Skyline").startsWith("shanping_skip {\"wjf_advert_id\":\"1\""));
        // Letting the rest of the countdown run after a skip must not start MainActivity again.
        idle(3000);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void clickOpensMainWithTheShownAdsLinkAndSourceParamsForNewloanh5() throws Exception {
        // Expected links for ads 1 to 3: the two newloanh5 links get SOURCE appended after ? or &,
        // and the other passes through unchanged.
        String[] links = {"https://m.example.com/newloanh5/index.html?" + SOURCE, "https://m.example.com/finance/gift",
                "https://m.example.com/newloanh5/low-rate?channel=splash&" + SOURCE};
        for (int id = 1; id <= links.length; id++) {
            // Each pass shows the next ad id, which was fetched during the settle of the previous
            // pass.
            LaunchActivity launch = launchWithAd(id);
            launch.findViewById(R.id.ad_click_effect_view).performClick();

            assertEquals(links[id - 1], startedMain().getStringExtra("SCREEN_URL"));
            assertTrue(lastLog("Skyline").startsWith("shanping_click {\"wjf_advert_id\":\"" + id + "\""));
            // After a tap, skip and the remaining countdown must start nothing more.
            launch.findViewById(R.id.button_skip).performClick();
            idle(3000);
            assertNull(shadowOf(app()).getNextStartedActivity());
        }
    }

    private Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    /** The launch that shows ad {@code id}; the one before it fetched it (the first one runs without an ad). */
    private LaunchActivity launchWithAd(int id) throws Exception {
        // Only ad 1 needs an extra launch without an ad to fetch it; every later id arrives during
        // the settle of the previous launchWithAd call.
        if (id == 1) {
            open(LaunchActivity.class, launcher());
            startedMain();
        }
        // Waits until the stored screen id equals id and reports available, so the launch opened
        // next shows this ad.
        await("ad " + id, () -> ScreenView.Utils.getScreenId() == id && ScreenView.Utils.isAvailable());
        LaunchActivity launch = open(LaunchActivity.class, launcher());
        settle(); // the answer for the next launch comes in while this ad shows
        return launch;
    }

    private Intent startedMain() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Fails unless the next started activity is MainActivity, and consumes it from the queue.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Last message logged under tag, or an empty string when there is none.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }
}
