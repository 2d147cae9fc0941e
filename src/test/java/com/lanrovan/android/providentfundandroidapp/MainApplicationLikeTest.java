package com.lanrovan.android.providentfundandroidapp;

import android.os.Build;

import com.lanrovan.android.loginregistersdk.User;
import com.lanrovan.android.loginregistersdk.UserManager;
import com.lanrovan.android.providentfundandroidapp.util.ActiveUtil;
import com.lanrovan.android.pushsdk.PushSDK;
import com.lanrovan.dijin.base.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class MainApplicationLikeTest extends AppTestBase {

    static int count(String kind, String key, String value) throws Exception {
        JSONArray all = new JSONArray(received(kind));
        int n = 0;
        for (int i = 0; i < all.length(); i++) {
            if (key == null || value.equals(all.getJSONObject(i).optString(key, null))) n++;
        }
        return n;
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void activationIsSentOnceAndMarkedThenNotSentAgain() throws Exception {
        await("activation mark", () -> ActiveUtil.isActive(app()));
        assertTrue(logged("PointSDK", "appActive_succeed"));
        JSONArray all = new JSONArray(received("appActive"));
        JSONObject sent = all.getJSONObject(all.length() - 1);
        assertEquals(DeviceUtil.getVersionName(app()), sent.getString("appVer"));
        assertEquals(DeviceUtil.getSystemInfo(), sent.getString("systeminfo"));
        assertTrue(sent.has("imei") && sent.has("mc") && sent.has("platform"));

        int before = all.length();
        app().onCreate();
        settle();
        assertEquals(before, count("appActive", null, null));
    }

    @Test
    public void deviceInfoIsSubmittedAtStart() throws Exception {
        await("device info", () -> {
            try {
                return count("device-infos", "model", Build.MODEL) > 0;
            } catch (Exception e) {
                return false;
            }
        });
        JSONArray all = new JSONArray(received("device-infos"));
        JSONObject info = all.getJSONObject(all.length() - 1);
        assertEquals(DeviceUtil.getVersionName(app()), info.getString("appVersion"));
        assertEquals(Build.VERSION.RELEASE, info.getString("osVersion"));
        assertEquals(DeviceUtil.getMc(app()), info.getString("mc"));
    }

    @Test
    public void pushIdIsReportedByLaunchAndOnceOnComingToForeground() throws Exception {
        String pushId = PushSDK.getPushInfo().getPushId();
        launchMain();
        settle();
        assertEquals(2, count("push-info", "pushId", pushId));
    }

    @Test
    public void signedInTokenIsRefreshedAtStart() throws Exception {
        UserManager.getInstance().login(new User(7, "u"), "old-token", "refresh");
        try {
            app().onCreate();
            assertNotEquals("old-token", UserManager.getInstance().getToken());
        } finally {
            UserManager.getInstance().logout();
        }
    }
}
