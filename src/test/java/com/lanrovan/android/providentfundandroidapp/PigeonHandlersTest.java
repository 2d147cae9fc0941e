/*
 * Each test opens a plain Activity as the caller, since every handler receives the calling
 * activity. dispatch passes a fresh PigeonPromise to PigeonManager and reads back the fastjson
 * object it was resolved with.
 */
package com.lanrovan.android.providentfundandroidapp;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lanrovan.android.reduxpigeon.PigeonManager;
import com.lanrovan.android.reduxpigeon.PigeonPromise;
import com.lanrovan.dijin.base.util.SPUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The pigeon handlers registered at start, called the way the RN side dispatches a message. */
public class PigeonHandlersTest extends AppTestBase {

    /**
     * The result is read as soon as dispatch returns, so these handlers must resolve before
     * returning.
     */
    private JSONObject dispatch(Activity activity, String name, String json) {
        PigeonPromise promise = new PigeonPromise();
        PigeonManager.getInstance().dispatch(activity, name, json, promise);
        return (JSONObject) promise.getResult();
    }

    /** The activity an RN page runs in. */
    private Activity page() {
        return open(Activity.class, new Intent());
    }

    @Test
    public void getAboutResolvesTheCallingActivitysAppInfo() throws Exception {
        Activity main = page();
        JSONObject about = dispatch(main, "getAbout", null);
        assertEquals(main.getString(R.string.icon_uri), about.getString("icon"));
        // The version is the app name with V1.0.0 appended, read from the calling activity's
        // resources.
        assertEquals(main.getString(R.string.app_name) + "V1.0.0", about.getString("version"));
        assertEquals(main.getString(R.string.des1), about.getString("des1"));
        assertEquals(main.getString(R.string.des2), about.getString("des2"));
    }

    @Test
    public void isNotificationEnableResolvesTheStoredValueAndOneForNothingOrTheTextNull() throws Exception {
        Activity main = page();
        // With nothing stored the answer is 1. A stored 0 passes through unchanged. The stored
        // text null counts as nothing and gives 1 again.
        assertEquals("1", dispatch(main, "isNotificationEnable", "{}").getString("enable"));
        SPUtil.put(app(), "notificationEnable", "0");
        assertEquals("0", dispatch(main, "isNotificationEnable", "{}").getString("enable"));
        SPUtil.put(app(), "notificationEnable", "null");
        assertEquals("1", dispatch(main, "isNotificationEnable", "{}").getString("enable"));
    }

    @Test
    public void toBBSDetailOpensTheUrlInTheWebView() throws Exception {
        Activity main = page();
        // A payload with a url starts an ACTION_VIEW intent carrying that url as its data.
        dispatch(main, "ToBBSDetail", "{\"url\":\"https://bbs.example/thread/7\"}");
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://bbs.example/thread/7", opened.getDataString());
    }

    @Test
    public void toBBSDetailIgnoresANullPayloadAndAnEmptyUrl() throws Exception {
        Activity main = page();
        // A null payload and an empty url must both be ignored without throwing and start no
        // activity.
        dispatch(main, "ToBBSDetail", null);
        dispatch(main, "ToBBSDetail", "{\"url\":\"\"}");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
