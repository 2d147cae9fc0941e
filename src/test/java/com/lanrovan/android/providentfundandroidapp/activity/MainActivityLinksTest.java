/*
 * Checks the links MainActivity opens by itself: the advert asked for on a resume, a push url
 * arriving at create or through onNewIntent, and the splash ad link passed as SCREEN_URL. Started
 * intents are drained from the application's queue through next. Advert bookkeeping is the
 * pushedIds preference, which grows from 0 to 0,1 once advert 1 is shown.
 */
package com.lanrovan.android.providentfundandroidapp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.dijin.base.util.SPUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityLinksTest extends AppTestBase {

    private Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * Drains every started intent and keeps the data of ACTION_VIEW ones, so other activities
     * started alongside cannot hide the url that was opened.
     */
    private List<String> opened() {
        List<String> urls = new ArrayList<>();
        for (Intent i = next(); i != null; i = next()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) urls.add(i.getDataString());
        }
        return urls;
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(i -> i.msg.contains(text));
    }

    /** Back to the screen, as from another one. */
    private static void reResume(MainActivity main) {
        // Only pause and resume are called, which is enough to run MainActivity's resume logic a
        // second time.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
    }

    private String pushedIds() {
        // Comma-separated ids of adverts already shown, 0 when nothing is stored.
        return (String) SPUtil.get(app(), "pushedIds", "0");
    }

    @Test
    public void firstResumeShowsAdvertWhoseImageTapOpensItsUrl() throws Exception {
        launchMain();
        // The advert answer adds id 1 to pushedIds, so once it reads 0,1 the AdvertActivity start
        // is already queued.
        await("advert answer", () -> "0,1".equals(pushedIds()));
        AdvertActivity advert = openStarted(AdvertActivity.class);
        assertEquals("1", advert.getIntent().getStringExtra("advertId"));
        assertTrue(logged("Skyline", "showAdvertPop"));

        // Tapping the image must open the advert's url and finish the advert screen.
        advert.findViewById(R.id.advert_image).performClick();
        assertEquals("https://m.example.com/activity/spring", next().getDataString());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void advertIsAskedOncePerScreenAndAFailedAnswerShowsNothing() throws Exception {
        // Opened directly rather than through the launcher, so only MainActivity's own resume asks
        // for the advert.
        MainActivity main = open(MainActivity.class, new Intent());
        await("advert answer", () -> "0,1".equals(pushedIds()));
        assertEquals(AdvertActivity.class.getName(), next().getComponent().getClassName());
        // A second resume of the same screen must not ask again.
        reResume(main);
        settle();
        assertNull(next());

        // With 2 also marked as shown, the new screen's answer is logged as no advert; nothing
        // starts and pushedIds is left as it was.
        SPUtil.put(app(), "pushedIds", "0,1,2");
        open(MainActivity.class, new Intent());
        await("no-advert answer", () -> logged("NetworkJsonRequest", "no advert"));
        settle();
        assertNull(next());
        assertEquals("0,1,2", pushedIds());

        AdvertActivity advert = open(AdvertActivity.class, new Intent().putExtra("url", "https://m.example.com/a"));
        // Close finishes the advert without opening its url.
        advert.findViewById(R.id.advert_close).performClick();
        assertNull(next());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void pushTapOpensItsUrlThroughLaunchAndIsTracked() throws Exception {
        Intent tap = new Intent(app(), LaunchActivity.class).putExtra("PUSH_URL", "https://m.example.com/push/9")
                .putExtra("PUSH_UUID", "uuid-9").putExtra("PUSH_TITTLE", "Title 9").putExtra("IS_FROM_SERVICE", true);
        // The tap goes through LaunchActivity, which forwards the extras; with IS_FROM_SERVICE
        // set, MainActivity opens the url and tracks the open under both PointSDK and Skyline.
        open(LaunchActivity.class, tap);
        openStarted(MainActivity.class);
        assertTrue(opened().contains("https://m.example.com/push/9"));
        assertTrue(logged("PointSDK", "catch_push_open uuid-9"));
        assertTrue(logged("Skyline", "wjf_openpushmsg {\"wjf_advert_id\":\"https:\\/\\/m.example.com\\/push\\/9\",\"wjf_advert_name\":\"Title 9\"}"));
    }

    @Test
    public void pushUrlIsOpenedOnNewIntentAndTrackedOnlyFromService() throws Exception {
        MainActivity main = open(MainActivity.class, new Intent());
        // singleTask: a push tapped while the app runs reaches the running screen's onNewIntent.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app().getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        // This intent has no IS_FROM_SERVICE, so the url is opened but no catch_push_open is
        // logged.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, new Intent().putExtra("PUSH_URL", "https://m.example.com/push/10"));
        assertTrue(opened().contains("https://m.example.com/push/10"));
        assertFalse(logged("PointSDK", "catch_push_open"));
    }

    @Test
    public void splashLinkIsOpenedAndDefersTheAdvertToTheNextResume() throws Exception {
        // The splash link is opened at create, and the advert waits for the next resume instead of
        // starting now.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("SCREEN_URL", "https://m.example.com/newloanh5/index.html"));
        assertEquals("https://m.example.com/newloanh5/index.html", next().getDataString());
        settle();
        assertNull(next());
        reResume(main);
        await("advert answer", () -> "0,1".equals(pushedIds()));
        assertEquals(AdvertActivity.class.getName(), next().getComponent().getClassName());
    }
}
