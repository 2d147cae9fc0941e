/*
 * Checks the work that MainApplication's onCreate starts. Tests call onCreate again on the running
 * app, then read what the backend recorded, the PointSDK log and local state. Activation is sent
 * once and marked, and a refused or failed activation leaves the install unmarked. Device info and
 * the push id are reported, and a signed-in token is refreshed.
 */
package com.lanrovan.android.providentfundandroidapp;

import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.lanrovan.android.loginregistersdk.User;
import com.lanrovan.android.loginregistersdk.UserManager;
import com.lanrovan.android.providentfundandroidapp.util.ActiveUtil;
import com.lanrovan.android.pushsdk.PushSDK;
import com.lanrovan.dijin.base.util.DeviceUtil;
import com.lanrovan.lib.wacvolley.VolleyTools;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MainApplicationLikeTest extends AppTestBase {

    /**
     * Any read or parse failure becomes an AssertionError, so lambdas passed to await can call
     * this without declaring checked exceptions.
     */
    private static JSONArray kept(String kind) {
        try {
            return new JSONArray(received(kind));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Prefix match, so one count can cover every message of a kind; for example, any
     * appActive_fail message counts whatever its code.
     */
    private static long logged(String text) {
        return ShadowLog.getLogsForTag("PointSDK").stream().filter(i -> i.msg.startsWith(text)).count();
    }

    @Test
    public void activationIsSentAndMarkedThenNotSentAgain() throws Exception {
        // The test's own start activates asynchronously, so the mark is awaited before anything is
        // read.
        await("activation mark", () -> ActiveUtil.isActive(app()));
        assertTrue(logged("appActive_succeed") > 0);
        JSONArray all = kept("appActive");
        JSONObject sent = all.getJSONObject(all.length() - 1);
        assertEquals(DeviceUtil.getVersionName(app()), sent.getString("appVer"));
        assertEquals(DeviceUtil.getSystemInfo(), sent.getString("systeminfo"));
        assertTrue(sent.has("imei") && sent.has("mc") && sent.has("platform"));

        int infos = kept("device-infos").length();
        // A second start on a marked install must log the flag once and send no new appActive.
        app().onCreate();
        // The same start submits the device info right after the activation check.
        await("device info of this start", () -> kept("device-infos").length() > infos);
        settle();
        assertEquals(1, logged("appActive_flag flag = true"));
        assertEquals(all.length(), kept("appActive").length());
    }

    @Test
    public void refusedOrFailedActivationLeavesTheInstallUnmarked() throws Exception {
        await("activation mark", () -> ActiveUtil.isActive(app()));
        try {
            // Deletes the app_active file in the files directory so that the next start tries
            // activation again.
            new File(app().getFilesDir(), "app_active").delete();
            // Every Volley request now gets code 5, which must be logged as a failure carrying
            // that code.
            VolleyTools.setNetwork(request -> new NetworkResponse("{\"code\":5}".getBytes()));
            app().onCreate();
            await("refused", () -> logged("appActive_fail 激活失败 code : 5") == 1);
            // Then every request fails with NoConnectionError; the count of 2 covers both
            // attempts.
            VolleyTools.setNetwork(request -> {
                throw new NoConnectionError();
            });
            app().onCreate();
            await("failed", () -> logged("appActive_fail") == 2);
            assertFalse(ActiveUtil.isActive(app()));
        } finally {
            // Runs even when an assertion fails, so later tests do not keep the replaced network.
            VolleyTools.setNetwork(null);
        }
    }

    @Test
    public void deviceInfoIsSubmittedAtStart() throws Exception {
        int before = kept("device-infos").length();
        app().onCreate();
        await("device info of this start", () -> kept("device-infos").length() > before);
        JSONArray all = kept("device-infos");
        JSONObject info = all.getJSONObject(all.length() - 1);
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(DeviceUtil.getVersionName(app()), info.getString("appVersion"));
        assertEquals(DeviceUtil.getMc(app()), info.getString("mc"));
    }

    @Test
    public void pushIdIsReportedByLaunchAndOnceOnComingToForeground() throws Exception {
        // The launch reports once and coming to the foreground reports once more; settle then
        // checks that no third report follows.
        String pushId = PushSDK.getPushInfo().getPushId();
        launchMain();
        await("two reports", () -> pushReports(pushId) == 2);
        settle();
        assertEquals(2, pushReports(pushId));
    }

    /**
     * Counts only push-info recordings with this push id on the default channel.
     */
    private static int pushReports(String pushId) {
        JSONArray all = kept("push-info");
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (pushId.equals(o.optString("pushId")) && "default".equals(o.optString("channelType"))) n++;
        }
        return n;
    }

    @Test
    public void signedInTokenIsRefreshedAtStart() throws Exception {
        // A known old token lets the refresh show up as a changed token; the finally logout keeps
        // this user out of later tests.
        UserManager.getInstance().login(new User(7, "u"), "old-token", "refresh");
        try {
            app().onCreate();
            assertNotEquals("old-token", UserManager.getInstance().getToken());
        } finally {
            UserManager.getInstance().logout();
        }
    }
}
