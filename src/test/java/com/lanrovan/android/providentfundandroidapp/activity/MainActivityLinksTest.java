package com.lanrovan.android.providentfundandroidapp.activity;

import android.content.Intent;

import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.dijin.base.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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

    private String pushedIds() {
        return (String) SPUtil.get(app(), "pushedIds", "0");
    }

    @Test
    public void firstResumeShowsAdvertWhoseImageTapOpensItsUrl() throws Exception {
        launchMain();
        await("advert answer", () -> "0,1".equals(pushedIds()));
        AdvertActivity advert = openStarted(AdvertActivity.class);
        assertEquals("1", advert.getIntent().getStringExtra("advertId"));
        assertTrue(logged("Skyline", "showAdvertPop"));

        advert.findViewById(R.id.advert_image).performClick();
        assertEquals("https://m.example.com/activity/spring", next().getDataString());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void advertIsAskedOncePerScreenAndAFailedAnswerShowsNothing() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await("advert answer", () -> "0,1".equals(pushedIds()));
        assertEquals(AdvertActivity.class.getName(), next().getComponent().getClassName());
        main.pause().resume();
        settle();
        assertNull(next());
        main.pause().stop().destroy();

        SPUtil.put(app(), "pushedIds", "0,1,2");
        open(MainActivity.class, new Intent());
        settle();
        assertNull(next());
        assertEquals("0,1,2", pushedIds());

        AdvertActivity advert = open(AdvertActivity.class, new Intent().putExtra("url", "https://m.example.com/a"));
        advert.findViewById(R.id.advert_close).performClick();
        assertNull(next());
        assertTrue(advert.isFinishing());
    }

    @Test
    public void pushTapOpensItsUrlThroughLaunchAndIsTracked() throws Exception {
        Intent tap = new Intent(app(), LaunchActivity.class).putExtra("PUSH_URL", "https://m.example.com/push/9")
                .putExtra("PUSH_UUID", "uuid-9").putExtra("PUSH_TITTLE", "Title 9").putExtra("IS_FROM_SERVICE", true);
        open(LaunchActivity.class, tap);
        openStarted(MainActivity.class);
        assertTrue(opened().contains("https://m.example.com/push/9"));
        assertTrue(logged("PointSDK", "catch_push_open uuid-9"));
        assertTrue(logged("Skyline", "wjf_openpushmsg {\"wjf_advert_id\":\"https:\\/\\/m.example.com\\/push\\/9\",\"wjf_advert_name\":\"Title 9\"}"));
    }

    @Test
    public void pushUrlIsOpenedOnNewIntentAndTrackedOnlyFromService() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.newIntent(new Intent().putExtra("PUSH_URL", "https://m.example.com/push/10"));
        assertTrue(opened().contains("https://m.example.com/push/10"));
        assertFalse(logged("PointSDK", "catch_push_open"));
        main.pause().stop().destroy();
    }

    @Test
    public void splashLinkIsOpenedAndDefersTheAdvertToTheNextResume() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("SCREEN_URL", "https://m.example.com/newloanh5/index.html")).setup();
        assertEquals("https://m.example.com/newloanh5/index.html", next().getDataString());
        settle();
        assertNull(next());
        main.pause().resume();
        await("advert answer", () -> "0,1".equals(pushedIds()));
        assertEquals(AdvertActivity.class.getName(), next().getComponent().getClassName());
        main.pause().stop().destroy();
    }
}
