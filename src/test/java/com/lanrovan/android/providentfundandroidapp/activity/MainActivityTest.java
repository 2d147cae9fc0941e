/*
 * Checks MainActivity's tab bar and what hangs off it. That covers the five tabs and their pages,
 * server tab config caching and reload events, tab taps reaching EventBus and RN events, and the
 * mine tab's red dot. It also covers the feedback flag, notification status tracking and the back
 * and menu keys. Results are read from log tags, preferences and the bar's views through cell,
 * title and dot. answer installs a network that serves fixed bodies for chosen paths and passes
 * everything else to the backend; restore puts the original network back.
 */
package com.lanrovan.android.providentfundandroidapp.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.lanrovan.android.djcube.entity.event.TabChangeEvent;
import com.lanrovan.android.loginregistersdk.User;
import com.lanrovan.android.loginregistersdk.UserManager;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.android.providentfundandroidapp.bean.TabConfig;
import com.lanrovan.android.providentfundandroidapp.util.TabBarUtil;
import com.lanrovan.android.reduxpigeon.PigeonManager;
import com.lanrovan.android.reduxpigeon.PigeonPromise;
import com.lanrovan.android.warehouse.TabBar;
import com.lanrovan.dijin.base.bean.BaseEvent;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.lib.wacvolley.VolleyTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    /**
     * Fixed answers keyed by URL fragment. The map is concurrent because the installed network
     * reads it on Volley's network threads while the test writes to it.
     */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Message list answer whose only message is already read.
     */
    private static final String ALL_READ = "{\"code\":0,\"data\":[{\"id\":\"1\",\"read\":true}]}";
    /**
     * The network in use before answer first replaced it; null means this test never replaced it.
     */
    private Network network;

    @After
    public void restore() {
        // Logs out, clears answers and restores the network so that no user or fixed answer leaks
        // into the next test.
        UserManager.getInstance().logout();
        answers.clear();
        if (network != null) {
            VolleyTools.setNetwork(network);
        }
    }

    @Test
    public void tabBarShowsFiveTabsHomeNativeOthersPlainPages() throws Exception {
        MainActivity main = launchMain();
        TabBar tabBar = main.findViewById(R.id.tabBar);
        String[] urls = new String[5];
        for (int i = 0; i < 5; i++) urls[i] = tabBar.getTabBarStyle().tabStatuses[i].url;
        assertEquals(Arrays.asList("nt://provident-fund-home/HomeTab", "nt://provident-fund-loan/LoanTab",
                "nt://provident-fund-finance/FinanceTab", "nt://provident-fund-butler/BulterTab",
                "nt://provident-fund-mine/TabHome"), Arrays.asList(urls));
        assertTrue(tabBar.getTabBarStyle().tabStatuses[0].isSelected);
        // The first page must be the native home list, and the fifth a plain page whose text is
        // its tab title and url on two lines.
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        assertEquals("HomeListFragment", pages.get(0).getClass().getSimpleName());
        assertEquals(title(main, 4) + "\nnt://provident-fund-mine/TabHome", ((TextView) pages.get(4).getView()).getText().toString());
    }

    @Test
    public void serverTabConfigIsCachedAndAppliedOnReloadAndLoginEvents() throws Exception {
        MainActivity main = launchMain();
        // The server's config is first cached under KEY_TAB_CONFIG and then shown as the first
        // tab's title.
        await("server config cached", () -> ((String) SPUtil.get(app(), "KEY_TAB_CONFIG", "")).contains("公积金首页"));
        await("server config shown", () -> "公积金首页".equals(title(main, 0)));
        // A reload event carrying the default config rebuilds the bar at once; the login event
        // then fetches the server config and shows it again.
        EventBus.getDefault().post(new BaseEvent("EVENT_RELOAD_TAB_BAR", TabConfig.tabConfigDefault(app().getPackageName())));
        assertEquals("首页", title(main, 0));
        EventBus.getDefault().post(new BaseEvent("EVENT_USER_LOGIN", null));
        await("login reloads the server config", () -> "公积金首页".equals(title(main, 0)));
    }

    @Test
    public void loadConfigReportsOnlyAChangedConfig() throws Exception {
        launchMain();
        await("server config cached", () -> !"".equals(SPUtil.get(app(), "KEY_TAB_CONFIG", "")));
        String[] changed = new String[1];
        TabBarUtil.Callback callback = new TabBarUtil.Callback() {
            @Override
            public void onTabConfigChanged(String config) {
                changed[0] = config;
            }
        };
        // Counts the getTabConfig entries so far. With at least one entry, n matches split into
        // n+1 parts (2 matches give 3), so a larger count means a new answer was logged.
        int answered = logs("NetworkJsonRequest").split("getTabConfig").length;
        TabBarUtil.loadConfig(app(), callback);
        await("unchanged config answered", () -> logs("NetworkJsonRequest").split("getTabConfig").length > answered);
        settle();
        // An answer equal to the cached config must not reach the callback.
        assertEquals(null, changed[0]);
        // Caching an empty tab list makes the next answer differ, so the callback then receives
        // the server config.
        SPUtil.put(app(), "KEY_TAB_CONFIG", "{\"tabs\":[]}");
        TabBarUtil.loadConfig(app(), callback);
        await("changed config reported", () -> changed[0] != null && changed[0].contains("公积金首页"));
    }

    @Test
    public void tappingTabsSelectsThemAndReachesTabSelect() throws Exception {
        MainActivity main = launchMain();
        TabBar tabBar = main.findViewById(R.id.tabBar);
        // Collects TabChangeEvents from EventBus; it is unregistered in finally so it cannot
        // outlive the test.
        TabChanges changes = new TabChanges();
        EventBus.getDefault().register(changes);
        try {
            // Tapping the loan tab must select it, show its page, emit RefreshLoanPage and track
            // LoanTab under Skyline.
            cell(main, 1).getChildAt(0).performClick();
            assertTrue(tabBar.getTabBarStyle().tabStatuses[1].isSelected);
            assertFalse(tabBar.getTabBarStyle().tabStatuses[0].isSelected);
            assertTrue(main.getSupportFragmentManager().getFragments().get(1).isVisible());
            assertTrue(logs("RNEvent").contains("emit RefreshLoanPage null"));
            assertTrue(logs("Skyline").contains("LoanTab null (realtime)"));
            cell(main, 0).getChildAt(0).performClick();
            // Two taps have been made, and only one TabChangeEvent may have been posted.
            assertEquals(1, changes.count);
            // The mine tab emits RefreshMinePage at once; the post form appears only after the
            // screen is paused and resumed.
            cell(main, 4).getChildAt(0).performClick();
            assertTrue(logs("RNEvent").contains("emit RefreshMinePage null"));
            assertFalse(logs("RNEvent").contains("post RefreshMinePage null"));
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            assertTrue(logs("RNEvent").contains("post RefreshMinePage null"));
        } finally {
            EventBus.getDefault().unregister(changes);
        }
    }

    @Test
    public void mineDotFollowsFeedbackFlagOnCreatePigeonAndAccountChange() throws Exception {
        // Signed in with feedback flag 1 stored, the mine dot must show at create.
        UserManager.getInstance().login(new User(7, "t"), "token", "refresh");
        SPUtil.put(app(), "GJJ_FEED_BACK_TYPE", 1);
        // The start's tab config, answered later, would rebuild the bar and drop the dot.
        await("start's tab config", () -> !"".equals(SPUtil.get(app(), "KEY_TAB_CONFIG", "")));
        MainActivity main = launchMain();
        await("dot at create", () -> dot(main, 4));
        // Only the mine tab, index 4, may carry a dot.
        for (int i = 0; i < 4; i++) assertFalse(dot(main, i));
        // Signed out the flag no longer counts: server redFlag 1, every message read -> hidden.
        answer("/api/message/list", ALL_READ);
        UserManager.getInstance().logout();
        // The PIGEON_KEY_RED_FLAG message makes the app recompute the dot, using the answers set
        // above.
        PigeonManager.getInstance().dispatch(main, "PIGEON_KEY_RED_FLAG", "{}", new PigeonPromise());
        await("dot hidden", () -> !dot(main, 4));
        // Calling the login route through NeutronManage must bring the dot back.
        NeutronManage.getInstance().call("nt://sdk-user/login", main, null);
        await("dot after login event", () -> dot(main, 4));
        UserManager.getInstance().logout();
        // After signing out again, the fund account change event also recomputes the dot and hides
        // it.
        EventBus.getDefault().post(new BaseEvent("event_fund_account_change", null));
        await("dot hidden after account change", () -> !dot(main, 4));
    }

    @Test
    public void mineDotRulesServerFlagThenMessageCentre() throws Exception {
        await("start's tab config", () -> !"".equals(SPUtil.get(app(), "KEY_TAB_CONFIG", "")));
        MainActivity main = launchMain();
        // With the backend's own answers, redFlag 1 plus an unread message shows the dot.
        await("redFlag 1 and an unread message show", () -> dot(main, 4));
        answer("/api/message/list", ALL_READ);
        refreshByPigeon(main);
        await("every message read hides", () -> !dot(main, 4));
        // redFlag 0 shows the dot even though every message is read, so the server flag is checked
        // before the message centre.
        answer("/api/mymodule/init", "{\"code\":0,\"data\":{\"redFlag\":0}}");
        refreshByPigeon(main);
        await("redFlag 0 shows", () -> dot(main, 4));
        // code 1 is an unsuccessful answer: the dot must keep its last state.
        answer("/api/mymodule/init", "{\"code\":1}");
        refreshByPigeon(main);
        await("unsuccessful answer", () -> logs("NetworkJsonRequest").contains("AdvertSuccess{\"code\":1}"));
        settle();
        assertTrue("unsuccessful answer leaves the dot", dot(main, 4));
        answer("/api/mymodule/init", "{\"code\":0,\"data\":{\"redFlag\":1}}");
        // With redFlag 1, a message list body that is not JSON counts as a failed request and
        // hides the dot.
        answer("/api/message/list", "not found");
        refreshByPigeon(main);
        await("failed message request hides", () -> !dot(main, 4));
    }

    @Test
    public void signedInUserWithAccountsGetsFeedbackFlag() throws Exception {
        UserManager.getInstance().login(new User(7, "t"), "token", "refresh");
        launchMain();
        // A signed-in user whose account list has entries gets feedback flag 1, and the list is
        // cached.
        await("feedback flag set", () -> (int) SPUtil.get(app(), "GJJ_FEED_BACK_TYPE", 0) == 1);
        assertTrue(((String) SPUtil.get(app(), "SP_KEY_GJJ_ACCOUNT_LIST", "")).contains("杭州住房公积金"));
    }

    @Test
    public void feedbackFlagStaysWithoutSignInOrAccounts() throws Exception {
        launchMain();
        settle();
        // Signed out, no account list is stored.
        assertEquals("", SPUtil.get(app(), "SP_KEY_GJJ_ACCOUNT_LIST", ""));
        UserManager.getInstance().login(new User(7, "t"), "token", "refresh");
        // Signed in with an empty account list: the list is stored as [] but the flag stays 0.
        answer("/dj/account/all", "{\"code\":0,\"data\":{\"accounts\":[]}}");
        open(MainActivity.class, new Intent(app(), MainActivity.class));
        await("accounts fetched", () -> "[]".equals(SPUtil.get(app(), "SP_KEY_GJJ_ACCOUNT_LIST", "")));
        assertEquals(0, (int) SPUtil.get(app(), "GJJ_FEED_BACK_TYPE", 0));
    }

    @Test
    public void notificationStatusIsBuriedFromAndroidSetting() throws Exception {
        // With notifications off in the system settings, the start must track wjf_push_status as
        // false in realtime.
        shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        launchMain();
        assertTrue(logs("Skyline").contains("wjf_push_status {\"wjf_status\":\"false\"} (realtime)"));
    }

    @Test
    public void backTwiceLeavesMenuKeyOpensNoDevMenu() throws Exception {
        MainActivity main = launchMain();
        // The menu key must not open the React Native dev options dialog.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertFalse(logs("WacReactNativeHost").contains("showDevOptionsDialog"));
        // The first back only shows the double-click toast; the second finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.double_click_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * EventBus subscriber that counts TabChangeEvents for the tab tapping test.
     */
    public static class TabChanges {
        int count;

        @Subscribe
        public void on(TabChangeEvent event) {
            count++;
        }
    }

    /**
     * Makes the app recompute the mine dot through the red-flag pigeon handler.
     */
    private static void refreshByPigeon(Activity activity) {
        PigeonManager.getInstance().dispatch(activity, "PIGEON_KEY_RED_FLAG", "{}", new PigeonPromise());
    }

    /** Answers requests whose URL contains path with body instead of the backend. */
    private void answer(String path, String body) {
        // The routing network is installed once and the original is kept; later calls only add or
        // replace a path.
        if (network == null) {
            network = VolleyTools.getNetwork();
            Network backend = network;
            VolleyTools.setNetwork(request -> {
                // The first entry whose path occurs in the URL wins, in the map's iteration order;
                // requests matching none go to the original network.
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (request.getUrl().contains(e.getKey())) return new NetworkResponse(e.getValue().getBytes(StandardCharsets.UTF_8));
                }
                return backend.performRequest(request);
            });
        }
        answers.put(path, body);
    }

    private static ViewGroup cell(MainActivity main, int index) {
        TabBar tabBar = main.findViewById(R.id.tabBar);
        // The bar's second child holds the tab cells in order; in each cell the first child is the
        // title and the second is the dot.
        return (ViewGroup) ((ViewGroup) tabBar.getChildAt(1)).getChildAt(index);
    }

    private static String title(MainActivity main, int index) {
        return ((TextView) cell(main, index).getChildAt(0)).getText().toString();
    }

    private static boolean dot(MainActivity main, int index) {
        return cell(main, index).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static String logs(String tag) {
        // Joins every message under tag with newlines, so tests can search or split across all of
        // them.
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) sb.append(item.msg).append('\n');
        return sb.toString();
    }
}
