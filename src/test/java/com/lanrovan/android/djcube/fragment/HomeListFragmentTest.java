/*
 * Robolectric tests that start MainActivity through AppTestBase and check the DJCube home-list
 * fragment. They cover its module list, banner pager, neon lamp, service grid, carousel, loan flow
 * and info flow, how the list reloads on events, and what shows when requests fail. Each test
 * first reaches a loaded Home tab with startHome, or with launchMain directly, and waits with
 * await before asserting. Clicks are checked through the Intents they start and the log lines
 * ShadowLog keeps per tag. The @After hook signs out, so a login made in one test does not carry
 * into the next.
 */
package com.lanrovan.android.djcube.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.djcube.R;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.component.InfoFlowView;
import com.lanrovan.android.djcube.component.ServiceGridView;
import com.lanrovan.android.djcube.entity.LoanListResult;
import com.lanrovan.android.djcube.entity.ServerResult;
import com.lanrovan.android.djcube.entity.Style;
import com.lanrovan.android.djcube.entity.event.UserChangeEvent;
import com.lanrovan.android.djcube.util.CacheUtil;
import com.lanrovan.android.djcube.util.DimenUtils;
import com.lanrovan.android.loginregistersdk.UserManager;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.activity.MainActivity;
import com.lanrovan.dijin.base.bean.BaseEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab's DJCube list, from the app's start against the backend stand-in's default content. */
public class HomeListFragmentTest extends AppTestBase {

    /**
     * Cache key of the info flow's request, read back to check what the flow stored.
     */
    private static final String FLOW_API = "/dj/info/flow?id=1";
    /**
     * Cache key of the service grid's icon tabs. It is also rewritten to feed the grid a second
     * load.
     */
    private static final String ICON_API = "/dj/operation/v1/single?location=HOME_ICON";
    /**
     * Set by startHome or launchMain. Every view lookup goes through it.
     */
    private MainActivity main;

    @After
    public void signOut() {
        UserManager.getInstance().logout();
    }

    private <V extends View> V view(int id) {
        return main.findViewById(id);
    }

    /**
     * The container the fragment fills with one view per style. Tests index into it, and in the
     * default content child 0 is the info flow.
     */
    private ViewGroup modules() {
        return view(R.id.HomeQuickLinearLayout);
    }

    /** The app's start up to a full Home tab. */
    private void startHome() throws Exception {
        main = launchMain();
        // A late server tab config would rebuild the bar under the test.
        await("server tab config", () -> tab("公积金首页") != null);
        // With the default content, the list is complete when there are two modules and the second
        // holds one item.
        await("home list", () -> modules().getChildCount() == 2 && items(modules().getChildAt(1)).getChildCount() == 1);
        settle();
    }

    private static ViewGroup items(View flowView) {
        return flowView.findViewById(R.id.FlowItems);
    }

    /**
     * Joins every message logged under the tag, one per line, so a test can search all of a
     * component's calls with contains or count.
     */
    private static String logs(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    private static int count(String text, String part) {
        // Splits on the quoted literal with limit -1, which keeps trailing empty pieces. "a,b,"
        // split on "," gives 3 pieces, so 2 occurrences. Pattern.quote keeps characters such as
        // "{" literal.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** The web link the click starts (ACTION_VIEW), or null. */
    private String webOpened(Runnable click) {
        // Clears the queue first, so only Intents started by this click are looked at.
        shadowOf(app()).clearNextStartedActivities();
        click.run();
        Intent intent;
        // Drains the started Intents in order, skipping other actions, and returns the data of the
        // first VIEW one.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(intent.getAction())) {
                return intent.getDataString();
            }
        }
        return null;
    }

    private static void passTime(long millis) {
        // Advances the main looper's clock and runs every task posted within that span. This is
        // what drives the timed scrolling and flipping below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Finds the first TextView anywhere in the window whose text equals the title, searching
     * depth-first. Any view with that text matches, not only tab labels.
     */
    private View tab(String title) {
        return find(main.getWindow().getDecorView(), title);
    }

    private static View find(View v, String text) {
        // contentEquals compares characters, so styled text matches a plain String with the same
        // characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeListShowsStylesAndReloadsOnEventsResumeAndTabShow() throws Exception {
        startHome();
        // Kept to recognise a rebuilt module list: each reload below is proven by child 0 being a
        // different view than before.
        InfoFlowView news = (InfoFlowView) modules().getChildAt(0);
        assertEquals("公积金资讯", ((TextView) news.findViewById(R.id.FlowTitle)).getText().toString());
        assertEquals("热门活动", ((TextView) modules().getChildAt(1).findViewById(R.id.FlowTitle)).getText().toString());

        // Selecting the Home tab through the router is the first of four reload triggers. Each
        // await compares against the child 0 left by the previous trigger.
        NeutronManage.getInstance().call("nt://provident-fund-androidapp/tab-select?name=HomeTab", main, null);
        await("reload on tab change", () -> modules().getChildAt(0) != news);
        View afterTab = modules().getChildAt(0);
        EventBus.getDefault().post(new BaseEvent("event_fund_account_change", null));
        await("reload on account change", () -> modules().getChildAt(0) != afterTab);
        View afterAccount = modules().getChildAt(0);
        EventBus.getDefault().post(new UserChangeEvent("login"));
        await("reload on user change", () -> modules().getChildAt(0) != afterAccount);
        View afterUser = modules().getChildAt(0);
        // The last trigger is a pause followed by a resume, driven through the instrumentation's
        // lifecycle calls.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        await("reload on resume", () -> modules().getChildAt(0) != afterUser);

        ViewFlipper lamps = view(R.id.ViewFlipper);
        // The lamp flips only while the Home tab is shown: switching to the other tab stops it,
        // and coming back restarts it.
        assertTrue(lamps.isFlipping());
        tab("贷款").performClick();
        assertFalse(lamps.isFlipping());
        tab("公积金首页").performClick();
        assertTrue(lamps.isFlipping());

        // An event before the fragment has its view is left to initViews.
        ActivityController<FragmentActivity> early = Robolectric.buildActivity(FragmentActivity.class).create();
        // The activity is only created, not started, and commitNow attaches the fragment at once,
        // so the event below reaches a fragment that has no views yet.
        early.get().getSupportFragmentManager().beginTransaction().add(new HomeListFragment(), "early").commitNow();
        EventBus.getDefault().post(new UserChangeEvent("login"));
        early.destroy();
        // EventBus logs "Could not dispatch" when a subscriber throws. Its absence shows the early
        // event was handled without touching views.
        assertFalse(logs("EventBus").contains("Could not dispatch"));
    }

    @Test
    public void leadCardShowsBackendBannersScrollsAndSearchSignsInFirst() throws Exception {
        startHome();
        ViewPager pager = view(R.id.ViewPager_Banner);
        ViewGroup dots = view(R.id.Indicator);
        // Two dots, one per banner in the default content, with page 0 shown first.
        assertEquals(2, dots.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        // After 4100 ms the pager is on page 1. The indicator is checked 100 ms later: dot 1 uses
        // the selected drawable and dot 0 the normal one.
        passTime(4100);
        assertEquals(1, pager.getCurrentItem());
        passTime(100);
        assertEquals(R.drawable.shap_indicator_selected, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shap_indicator_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        // Once signed out, tapping search first signs in. The next assertion expects the login to
        // be complete as soon as the click returns.
        UserManager.getInstance().logout();
        View beforeSignIn = modules().getChildAt(0);
        view(R.id.ImageSearchButton).performClick();
        assertTrue(UserManager.getInstance().isLogin());
        await("home list reloaded on sign-in", () -> modules().getChildAt(0) != beforeSignIn);
        // The accounts request must be cached before the logs are read, because the search tap's
        // outcome follows the default account.
        await("accounts", () -> CacheUtil.getByApi("/dj/account/all", Object.class) != null);
        settle();
        // The default account is active: the search page stays closed.
        assertFalse(logs("Neutron").contains("FundSearchPage"));
        assertTrue(logs("Skyline").contains("searchFundBtn_homePage"));

        // The list is rebuilt on sign-in, so the button is looked up again rather than reused.
        await("home list after sign-in", () -> view(R.id.ImageSearchButton) != null);
        view(R.id.ImageSearchButton).performClick();
        // Now signed in, a second tap routes to the fund search page.
        assertTrue(logs("Neutron").contains("call nt://provident-fund-query/FundSearchPage"));
    }

    @Test
    public void neonLampFlipsHeadlinesAndTapOpensTheNews() throws Exception {
        startHome();
        ViewFlipper lamps = view(R.id.ViewFlipper);
        assertEquals(View.VISIBLE, view(R.id.NeonLampView).getVisibility());
        // The default content has two headlines, each limited to one line.
        assertEquals(2, lamps.getChildCount());
        TextView first = (TextView) lamps.getChildAt(0);
        assertEquals("今年公积金缴存基数调整", first.getText().toString());
        assertEquals(1, first.getMaxLines());
        // Robolectric leaves the window GONE; show it as the window manager would.
        main.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // After 3100 ms of visible window time, the flipper shows its second headline.
        passTime(3100);
        assertEquals(1, lamps.getDisplayedChild());

        // The tap logs the same event to PointSDK and Skyline and opens the news page with the
        // headline's id through Neutron.
        first.performClick();
        assertTrue(logs("PointSDK").contains("homeCarouselslToBBS"));
        assertTrue(logs("Skyline").contains("homeCarouselslToBBS"));
        assertTrue(logs("Neutron").contains("call nt://provident-fund-server/ButlerMainPageContainer {\"isNews\":true,\"newsId\":\"1\"}"));
    }

    @Test
    public void serviceGridShowsIconsAndTapsOpenTheirLinks() throws Exception {
        startHome();
        GridView grid = view(R.id.GridView_Server);
        assertEquals(4, grid.getAdapter().getCount());
        // The grid shows one cell per icon tab cached under ICON_API: four in each.
        assertEquals(4, CacheUtil.<ServerResult>getByApi(ICON_API, ServerResult.class).tabs.size());
        assertTrue(logs("PointSDK").contains("iconbar_homepage_show {\"wjf_advert_id\":\"4\"}"));
        assertTrue(find(grid, "社保查询") != null);

        // A later cache load still arrives; six tabs take two rows.
        ServerResult six = CacheUtil.getByApi(ICON_API, ServerResult.class);
        // Copies the first two tabs onto the end: 4 + 2 = 6 tabs, which takes a second row.
        six.tabs.addAll(new ArrayList<>(six.tabs.subList(0, 2)));
        CacheUtil.put(ICON_API, six);
        ServiceGridView gridModule = view(R.id.ServiceGridView);
        gridModule.loadFromCache();
        await("second cache load", () -> grid.getAdapter().getCount() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        // With two rows the module's height is set to 160dp.
        assertEquals(DimenUtils.dp2px(main, 160), gridModule.getLayoutParams().height);

        // Clicking the second cell starts a VIEW Intent for its link and logs its advert id 2 to
        // Skyline.
        assertEquals("https://tools.example.com/calculator", webOpened(() -> grid.performItemClick(grid.getChildAt(1), 1, 1)));
        assertTrue(logs("Skyline").contains("iconbar_homepage {\"wjf_advert_id_new\":\"2\"}"));

        UserManager.getInstance().logout();
        // Signed out, the first cell calls the login route and then the fund search route.
        // lastIndexOf picks the newest login call, so older calls from earlier steps do not count.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        String neutron = logs("Neutron");
        int login = neutron.lastIndexOf("call nt://sdk-user/login");
        assertTrue(login >= 0 && neutron.indexOf("call nt://provident-fund-query/FundSearchPage", login) > login);
    }

    @Test
    public void carouselScrollsAndTapOpensTheBannerLink() throws Exception {
        startHome();
        View carousel = view(R.id.CarouselView);
        ViewPager pager = view(R.id.ViewPager_Carousel);
        assertEquals(View.VISIBLE, carousel.getVisibility());
        // The visible page is the child whose left edge equals the pager's scroll offset. If
        // several match, the last one wins.
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        View banner = shown;
        assertEquals("https://m.example.com/activity/carousel1", webOpened(banner::performClick));
        // After 4100 ms the carousel is on its second page.
        passTime(4100);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void loanFlowShowsProductsThenOperationsTracksAndOpens() throws Exception {
        startHome();
        View loans = view(R.id.LoanFlowView);
        assertEquals(View.VISIBLE, loans.getVisibility());
        assertEquals("精选贷款", ((TextView) loans.findViewById(R.id.FlowTitle)).getText().toString());
        ViewGroup list = items(loans);
        // Three rows, built from the cached loan list, whose items have ids 1, 2 and 3 in order.
        assertEquals(3, list.getChildCount());
        LoanListResult cached = CacheUtil.getByKey("CACHE_HOME_LOAN_LIST", LoanListResult.class);
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(cached.getAllItems().get(0).itemId, cached.getAllItems().get(1).itemId, cached.getAllItems().get(2).itemId));
        String shows = logs("Skyline");
        assertTrue(count(shows, "loan_banner_show") > 0);
        // show_loan appears exactly twice as often as loan_banner_show, e.g. 3 banner shows
        // against 6.
        assertEquals(2 * count(shows, "loan_banner_show"), count(shows, "show_loan"));

        // Row 0 is a product: it opens its link and logs a loan event to PointSDK. Row 2 logs its
        // click to Skyline with advert id 3.
        assertEquals("https://loan.example.com/product/1", webOpened(list.getChildAt(0)::performClick));
        assertTrue(logs("PointSDK").contains("loan {"));
        assertEquals("https://m.example.com/newloanh5/low-rate", webOpened(list.getChildAt(2)::performClick));
        assertTrue(logs("Skyline").contains("loan_banner_click {\"wjf_advert_id_new\":\"3\"}"));
        // The more link opens the Loan tab through Neutron.
        loans.findViewById(R.id.FlowMore).performClick();
        assertTrue(logs("Neutron").contains("call nt://provident-fund-loan/LoanTab"));
    }

    @Test
    public void infoFlowShowsItemsCachesAndOpensTheItemLink() throws Exception {
        startHome();
        View flow = modules().getChildAt(0);
        ViewGroup list = items(flow);
        // Two rows, matching the two flows cached under FLOW_API. The more link is visible.
        assertEquals(2, list.getChildCount());
        assertEquals(View.VISIBLE, flow.findViewById(R.id.FlowMore).getVisibility());
        assertTrue(find(list, "我的公积金贷款额度") != null);
        assertEquals(2, CacheUtil.<com.lanrovan.android.djcube.entity.FlowResult>getByKey(FLOW_API, com.lanrovan.android.djcube.entity.FlowResult.class).flows.size());
        assertTrue(logs("Skyline").contains("list_service_show {\"wjf_advert_id_new\":\"3\"}"));

        // Tapping row 0 opens its link and logs the click with advert id 1.
        assertEquals("https://news.example.com/gjj/1", webOpened(list.getChildAt(0)::performClick));
        assertTrue(logs("Skyline").contains("list_service_click {\"wjf_advert_id_new\":\"1\"}"));
    }

    @Test
    public void withTheBackendFailingCachedStylesShowPlaceholdersAndTheErrorIsToasted() throws Exception {
        // The cached style list holds a type 3 style pointing at another flow and a type 7 style,
        // so the fragment has something to build before any request succeeds.
        Style cachedStyle = new Style();
        cachedStyle.templateType = 3;
        cachedStyle.url = "/dj/info/flow?id=9";
        Style unknown = new Style();
        unknown.templateType = 7;
        CacheUtil.put("/dj/operation/v1/single?location=HOME_STYLE", Arrays.asList(cachedStyle, unknown));
        // Pointing the DJCube host at an unserved path makes every request fail with HTTP 404. The
        // finally restores the host even if a wait fails.
        DJCubeSDKManager.getInstance().setHost(System.getProperty("backend.url") + "/missing");
        try {
            main = launchMain();
            // Lead, grid, carousel and neon lamp toast their own error; the fifth is the presenter's.
            await("error toasts", () -> ShadowToast.shownToastCount() == 5);
            settle();
            // Checked again after settle, so no sixth toast arrived late.
            assertEquals(5, ShadowToast.shownToastCount());
            assertEquals("HTTP 404", ShadowToast.getTextOfLatestToast());
        } finally {
            DJCubeSDKManager.getInstance().setHost(System.getProperty("backend.url"));
        }
        // Both cached styles still yield modules. The type 3 one shows a single row with its title
        // hidden, and the type 7 one is not an InfoFlowView.
        assertEquals(2, modules().getChildCount());
        assertEquals(1, items(modules().getChildAt(0)).getChildCount());
        assertEquals(View.GONE, items(modules().getChildAt(0)).findViewById(R.id.InfoTitle).getVisibility());
        assertFalse(modules().getChildAt(1) instanceof InfoFlowView);
        // With no banners loaded, the banner indicator shows three dots. The neon lamp and the
        // loan flow are hidden.
        assertEquals(3, ((ViewGroup) view(R.id.Indicator)).getChildCount());
        assertEquals(View.GONE, view(R.id.NeonLampView).getVisibility());
        assertEquals(View.GONE, view(R.id.LoanFlowView).getVisibility());

        // With the host restored, selecting the tab again reloads, and the fresh styles replace
        // the cached ones.
        NeutronManage.getInstance().call("nt://provident-fund-androidapp/tab-select?name=HomeTab", main, null);
        await("fresh styles", () -> modules().getChildAt(1) instanceof InfoFlowView && find(modules(), "公积金提取新规解读") != null);
    }
}
