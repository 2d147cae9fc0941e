/*
 * Tests the link rules reached through UrlDistributor: the handleNotification link turns a
 * PushMessage into a notification, and other links open pages, share, or return auth info. push
 * hands on a message whose title, URL and content are all derived from its uuid. shown then picks
 * the matching notification out of those Robolectric's shadow NotificationManager has kept.
 * Notifications build up within a test, so each test uses uuids of its own.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.android.providentfundandroidapp.activity.LaunchActivity;
import com.lanrovan.android.pushsdk.data.PushMessage;
import com.lanrovan.lib.link.UrlDistributor;
import com.lanrovan.lib.link.result.ObjectResultData;
import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.IAuthInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LinkConfigTest extends AppTestBase {

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification push(String uuid, int notifyType) {
        return push(app(), uuid, notifyType);
    }

    private Notification push(Context context, String uuid, int notifyType) {
        UrlDistributor.distribute(context, "lanrovan://handleNotification",
                new PushMessage(uuid, "Title " + uuid, "https://m.example.com/push/" + uuid, "Content " + uuid, notifyType));
        return shown(uuid);
    }

    private Notification shown(String uuid) {
        for (Notification n : notifications()) {
            // The message title is expected as the notification's text, while its title is the app
            // name; String.valueOf turns missing text into "null", which never matches.
            if (("Title " + uuid).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return n;
        }
        // Failing with the uuid names the push that was not shown.
        throw new AssertionError(uuid);
    }

    @Test
    public void arrivedPushMessageIsShownAsNotificationOpeningLaunch() throws Exception {
        // Notify type 2 gives DEFAULT_SOUND, as in the table of the next test.
        Notification n = push("u1", 2);
        assertEquals(app().getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Content u1", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Notification.DEFAULT_SOUND, n.defaults);
        // getSavedIntent returns the Intent inside the PendingIntent, which holds what a tap would
        // open.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://m.example.com/push/u1", tap.getStringExtra("PUSH_URL"));
        assertEquals("u1", tap.getStringExtra("PUSH_UUID"));
        // The extra key is spelled "PUSH_TITTLE", as the code under test writes it.
        assertEquals("Title u1", tap.getStringExtra("PUSH_TITTLE"));
        assertTrue(tap.getBooleanExtra("IS_FROM_SERVICE", false));
        // Arrival is also logged under the tag "Skyline", in a message starting with
        // "wjf_getpushmsg" and holding the title.
        assertTrue(ShadowLog.getLogsForTag("Skyline").stream().anyMatch(i -> i.msg.startsWith("wjf_getpushmsg") && i.msg.contains("Title u1")));

        // A push handed on without a context is shown all the same.
        assertEquals(LaunchActivity.class.getName(), shadowOf(push(null, "u2", 2).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notifyTypeGivesDefaultsAndEveryMessageItsOwnNotification() throws Exception {
        // Indexed by notify type: 0 and 5 give no defaults, 1 all, 2 sound, 3 vibrate and 4
        // lights.
        int[] expected = {0, Notification.DEFAULT_ALL, Notification.DEFAULT_SOUND, Notification.DEFAULT_VIBRATE,
                Notification.DEFAULT_LIGHTS, 0};
        for (int type = 0; type < expected.length; type++) {
            assertEquals(expected[type], push("t" + type, type).defaults);
        }
        // Six pushes leave six notifications, so no message replaces an earlier one.
        assertEquals(expected.length, notifications().size());
        // The first notification still carries its own URL, so later pushes did not overwrite its
        // PendingIntent.
        assertEquals("https://m.example.com/push/t0", shadowOf(shown("t0").contentIntent).getSavedIntent().getStringExtra("PUSH_URL"));
    }

    @Test
    public void linksReachTheirProcessors() throws Exception {
        // An activity context is used because, as the last test shows, the application context
        // starts nothing for the jump and share links.
        Activity activity = open(Activity.class, new Intent());

        UrlDistributor.distribute(activity, "https://m.example.com/page", null);
        // A plain web link opens an activity with the URL as its data.
        assertEquals("https://m.example.com/page", shadowOf(app()).getNextStartedActivity().getDataString());

        UrlDistributor.distribute(activity, "nt://provident-fund-androidapp/jumToServiceUrl", null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());

        // With no extra, the auth info link returns one entry for each AuthType.
        List<?> infos = (List<?>) ((ObjectResultData) UrlDistributor.distribute(activity, "get://AuthInfoList", null)).getData();
        assertEquals(AuthType.values().length, infos.size());

        // The url parameter is percent-decoded; the started activity is a chooser whose
        // EXTRA_INTENT is the send intent carrying it as text.
        UrlDistributor.distribute(activity, "lanrovan://share?title=T&url=https%3A%2F%2Fm.example.com%2Fs&type=2", null);
        Intent send = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://m.example.com/s", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linkRulesFollowContextAndExtra() throws Exception {
        // From the application context, neither the jump link nor the share link starts an
        // activity.
        UrlDistributor.distribute(app(), "nt://provident-fund-androidapp/jumToServiceUrl", null);
        UrlDistributor.distribute(app(), "lanrovan://share?title=T&url=u", null);
        assertNull(shadowOf(app()).getNextStartedActivity());

        // An AuthType passed as the extra narrows the list to that one type.
        List<?> one = (List<?>) ((ObjectResultData) UrlDistributor.distribute(app(), "get://AuthInfoList", AuthType.TYPE_WEIXIN)).getData();
        assertEquals(1, one.size());
        assertEquals(AuthType.TYPE_WEIXIN, ((IAuthInfo) one.get(0)).getType());
    }
}
