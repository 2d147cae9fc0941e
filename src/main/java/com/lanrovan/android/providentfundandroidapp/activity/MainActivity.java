/*
 * MainActivity hosts the app's tab bar and coordinates what happens around it when the screen
 * opens, resumes and receives events. onCreate builds the tabs from a cached or default config and
 * registers one selection callback per tab through the router. It also opens any push or screen
 * URL carried by the launching intent and queues an advert popup for the first resume. The tab
 * config and the red-flag state are refreshed from EventBus events, so the activity registers in
 * onCreate and unregisters in onDestroy. The remaining handlers cover double-back-to-exit and the
 * React Native developer menu.
 */
package com.lanrovan.android.providentfundandroidapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.caimi.point.PointSDK;
import com.lanrovan.android.djcube.util.NeutronUtil;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.router.BundleFactory;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutronbridge.IBridgeCallback;
import com.lanrovan.android.neutronbridge.NeutronBridge;
import com.lanrovan.android.providentfundandroidapp.MainApplicationLike;
import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.android.providentfundandroidapp.bean.Advert;
import com.lanrovan.android.providentfundandroidapp.bean.TabConfig;
import com.lanrovan.android.providentfundandroidapp.network.FastRequestBuilder;
import com.lanrovan.android.providentfundandroidapp.network.response.AdvertResponse;
import com.lanrovan.android.providentfundandroidapp.util.ServiceUrlUtil;
import com.lanrovan.android.providentfundandroidapp.util.TabBarStyleUtil;
import com.lanrovan.android.providentfundandroidapp.util.TabBarUtil;
import com.lanrovan.android.rn.bridge.ReactBridgeSDK;
import com.lanrovan.android.rn.bridge.WacReactNativeHost;
import com.lanrovan.android.skyline.Skyline;
import com.lanrovan.android.warehouse.TabBar;
import com.lanrovan.android.warehouse.status.TabStyleStatus;
import com.lanrovan.dijin.base.BaseSDKManager;
import com.lanrovan.dijin.base.activity.BaseActivity;
import com.lanrovan.dijin.base.bean.BaseEvent;
import com.lanrovan.dijin.base.greendao.entity.Account;
import com.lanrovan.dijin.base.network.MicrofundSkyline;
import com.lanrovan.dijin.base.rn.RNEvent;
import com.lanrovan.dijin.base.rn.UrlUtils;
import com.lanrovan.dijin.base.util.AccountUtil;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.dijin.base.util.StringUtils;
import com.lanrovan.android.providentfundandroidapp.bean.FeedBackType;
import com.lanrovan.lib.common.assist.Toaster;
import com.lanrovan.lib.common.sdk.SDKManager;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class MainActivity extends BaseActivity {

    private TabBar tabBar;
    /**
     * Set by handleScreenUrl and consumed by the next onResume, which then returns early so
     * neither the advert check nor its reset runs.
     */
    private boolean screenUrlHandled = false;
    /**
     * True only between onCreate and the first onResume that is not cut short by a screen URL, so
     * the advert popup is requested at most once per activity instance.
     */
    private boolean advertPending;
    /**
     * Lets onResume skip refreshing the selected page on the first resume, which follows onCreate
     * directly.
     */
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.tabBar);
        initTabBar();
        registerTabCallbacks();
        // Both intent handlers read the same launching intent; only the screen URL handler sets
        // screenUrlHandled, which changes the following onResume.
        handlePushIntent(getIntent());
        handleScreenUrl(getIntent());

        trackNotificationStatus();
        // Must be set before the first onResume, which reads it to decide whether to call
        // loadAdvertPop.
        advertPending = true;

        checkGjjFeedBack();

        // 请求后台，获取Tab红点状态
        TabBarStyleUtil.getInstance().refreshRedFlag();
    }

    /**
     * 反馈状态出现判断
     *
     * 已登录且反馈状态为初始值时，只要本地存在公积金账户，就将反馈状态标为显示
     */
    private static void checkGjjFeedBack() {
        // The flag is read as an int with FEED_BACK_INIT as its default, so a missing key counts
        // as the initial state.
        int hasFeedbackFlag = (int) SPUtil.get(BaseSDKManager.getInstance().getContext(), "GJJ_FEED_BACK_TYPE",
                FeedBackType.FEED_BACK_INIT.getValue());
        String token = SDKManager.getInstance().getUserProvider().getToken();
        // Runs only for a logged-in user (non-empty token) whose feedback flag has never moved
        // from the initial value.
        if (!StringUtils.isEmpty(token) && hasFeedbackFlag == FeedBackType.FEED_BACK_INIT.getValue()) {
            String userID = (String) SPUtil.get(BaseSDKManager.getInstance().getContext(), "wjfUserId", "");
            AccountUtil.fetchAccounts(userID, new com.facebook.react.bridge.Callback() {
                @Override
                public void invoke(Object... args) {
                    // The callback ignores its arguments and reads the account list that the fetch
                    // stores under SP_KEY_GJJ_ACCOUNT_LIST; a null or empty parse leaves the flag
                    // unchanged.
                    String accountsJson = (String) SPUtil.get(BaseSDKManager.getInstance().getContext(), "SP_KEY_GJJ_ACCOUNT_LIST", "");
                    List<Account> accounts = JSON.parseArray(accountsJson, Account.class);
                    if (accounts != null && accounts.size() > 0) {
                        Log.d("TAB_RED_FLAG", " feedBackType 存在公积金 显示");
                        SPUtil.put(BaseSDKManager.getInstance().getContext(), "GJJ_FEED_BACK_TYPE", FeedBackType.FEED_BACK_APPEAR.getValue());
                    } else {
                        Log.d("TAB_RED_FLAG", " feedBackType 不存在公积金 不显示");
                    }

                }
            });
        }
    }

    /**
     * Initializes the tab bar with the fragment manager, so it must run after setContentView has
     * made tabBar available.
     */
    private void initTabBar() {
        String tabConfig = loadTabConfig();
        tabBar.init(tabConfig, getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadTabBar(BaseEvent event) {
        // Handles three event names; any other name falls through all branches and does nothing.
        if ("EVENT_USER_LOGIN".equals(event.getName())) {
            // The config request returns asynchronously, so the callback holds only a weak
            // reference and checks that the activity still exists and is not finishing before it
            // touches tabBar.
            final WeakReference<MainActivity> weakReference = new WeakReference<MainActivity>(this);
            Log.d("Tab_RED_FLAG", "EVENT_USER_LOGIN");
            refreshRedFlag();

            TabBarUtil.requestTabConfig(getApplication(), new TabBarUtil.Callback(){
                @Override
                public void onConfigLoaded(String tabbarConfig) {
                    MainActivity mainActivity = weakReference.get();
                    if (mainActivity != null && !mainActivity.isFinishing() && mainActivity.tabBar != null && !TextUtils.isEmpty(tabbarConfig)) {
                        mainActivity.tabBar.updateConfig(tabbarConfig);
                    }
                }
            });
        } else if ("EVENT_RELOAD_TAB_BAR".equals(event.getName())) {
            // Accepts only a non-empty String payload as the new tab config; any other payload is
            // ignored.
            Object o = event.getObject();
            if (o != null && o instanceof String && !TextUtils.isEmpty(o.toString())) {
                String strTabConfig = o.toString();
                tabBar.updateConfig(strTabConfig);
            }
        } else if ("localCity".equals(event.getName())) {
            String cityname = (String) SPUtil.get(this, "cityname", "");
            Log.d("定位成功", cityname);

            // After a location event, the service URLs are recomputed from the stored city name.
            ServiceUrlUtil.updateServiceUrl(getApplicationContext());
        }
    }

    /**
     * Receives the same BaseEvent instances as reloadTabBar, since both subscribe to that type;
     * here only the fund-account change event is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        if (event == null) {
            return;
        }
        if("event_fund_account_change".equals(event.getName())){
            Log.d("TAB_RED_FLAG....","公积金添加、删除、更新、切换主账号成功");
            // 公积金账号变更时
            refreshRedFlag();
        }
    }

    /**
     * 请求红点状态
     */
    private void refreshRedFlag() {
        // Asks the mine module to refresh first, then updates the tab red flags only on success;
        // errors leave the current flags as they are.
        NeutronUtil.call(this, "nt://provident-fund-mine/refreshRedFlag", new INeutronCallBack() {
            @Override
            public void onDone(Object response) {
                TabBarStyleUtil.getInstance().refreshRedFlag();
            }

            @Override
            public void onError(Error e) {
                // do nothing
            }
        });
    }


    /**
     * Prefers the config last stored under KEY_TAB_CONFIG; only an empty or missing value falls
     * back to the package-specific default.
     */
    private String loadTabConfig() {
        String config = (String) SPUtil.get(getApplication(), "KEY_TAB_CONFIG", "");
        String tabConfig;
        if (!TextUtils.isEmpty(config)) {
            tabConfig = config;
        } else {
            tabConfig = TabConfig.tabConfigDefault(getPackageName());
        }
        return tabConfig;
    }

    private void trackNotificationStatus() {
        // Asks the settings module whether notifications are open and reports the answer to
        // analytics.
        NeutronBridge.call("nt://provident-fund-setting/notification-is-open", "{}", this, new IBridgeCallback() {
            @Override
            public void onDone(Object response) {
                // Only a String response that parses to an object with an "open" key is reported,
                // with its value sent as wjf_status in the wjf_push_status event.
                if (response != null && response instanceof String) {
                    String result = response.toString();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject != null && jsonObject.containsKey("open")) {
                        String status = jsonObject.getString("open");
                        org.json.JSONObject statusParams = new org.json.JSONObject();
                        try {
                            statusParams.put("wjf_status", status);
                        } catch (JSONException e) {
                        }
                        MicrofundSkyline.buryPoint("wjf_push_status", statusParams, true);
                    }
                }
            }

            @Override
            public void onError(Error e) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume after the first, the page of the selected tab is asked to refresh, for
        // example after returning from another screen.
        if (!isFirstResume) {
            refreshSelectedPage();
        }

        isFirstResume = false;

        // When a screen URL was opened at launch, this resume returns before advertPending is
        // cleared, so the advert is requested on the next resume instead, typically when the user
        // comes back from that URL's page.
        if (screenUrlHandled) {
            screenUrlHandled = false;
            return;
        }

        if(advertPending){
            loadAdvertPop();
        }

        advertPending = false;
    }

    /**
     * Scans all tab states and keeps the last selected index; if no tab is marked selected, the
     * first tab's URL is returned.
     */
    private String getSelectedTabUrl() {
        int index = 0;
        TabStyleStatus[] stateList = tabBar.getTabBarStyle().tabStatuses;
        for (int i = 0; i < stateList.length; i++) {
            TabStyleStatus tabStyleStatus = stateList[i];
            if (tabStyleStatus.isSelected) {
                index = i;
            }
        }

        return stateList[index].url;
    }

    private void refreshSelectedPage() {
        String selectedTab = getSelectedTabUrl();
        // Only the mine and loan tabs have a refresh event; resuming on any other tab posts
        // nothing.
        if ("nt://provident-fund-mine/TabHome".equals(selectedTab)) {
            new RNEvent("RefreshMinePage", null).post();
        } else if ("nt://provident-fund-loan/LoanTab".equals(selectedTab)) {
            new RNEvent("RefreshLoanPage", null).post();
        }


    }

    /**
     * One bundle and one JSON object are reused for all five registrations; each put overwrites
     * index and callback, and the content is serialized again before each call, so every call
     * carries its own pair.
     */
    private void registerTabCallbacks() {
        IBundle bundle = BundleFactory.getInstance().generateBundle("nt://sdk-warehouse/register-selected-callback");
        JSONObject content = new JSONObject();
        try {
            // Indices 0 to 4 map in order to HomeTab, LoanTab, FinanceTab, BulterTab and Profile
            // in the callback query.
            content.put("index", 0);
            content.put("callback", "nt://provident-fund-androidapp/tab-select?name=HomeTab");
            bundle.setContent(content.toString());
            NeutronManage.getInstance().call(bundle);
            content.put("index", 1);
            content.put("callback", "nt://provident-fund-androidapp/tab-select?name=LoanTab");
            bundle.setContent(content.toString());
            NeutronManage.getInstance().call(bundle);
            content.put("index", 2);
            content.put("callback", "nt://provident-fund-androidapp/tab-select?name=FinanceTab");
            bundle.setContent(content.toString());
            NeutronManage.getInstance().call(bundle);
            content.put("index", 3);
            content.put("callback", "nt://provident-fund-androidapp/tab-select?name=BulterTab");
            bundle.setContent(content.toString());
            NeutronManage.getInstance().call(bundle);
            content.put("index", 4);
            content.put("callback", "nt://provident-fund-androidapp/tab-select?name=Profile");
            bundle.setContent(content.toString());
            NeutronManage.getInstance().call(bundle);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reaching the running activity is checked only for a push URL; a SCREEN_URL
        // extra is not handled here.
        handlePushIntent(intent);
    }

    private void loadAdvertPop(){
        // pushedIds defaults to "0" when none is stored and is sent with the advert request.
        String pushedIds = (String) SPUtil.get(this, "pushedIds", "0");
        FastRequestBuilder.getInstance().requestAdvert(pushedIds, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                showAdvert((AdvertResponse)response);
            }
            public void showAdvert(AdvertResponse response) {
                if (response != null && response.isSuccess()) {
                    Advert advert = response.getData();
                    // The ids returned with a successful advert are stored, so the next request
                    // sends the updated value.
                    SPUtil.put(MainApplicationLike.getInstanceApplication(), "pushedIds", advert.getPushedIds());
                    Intent intent = new Intent(MainActivity.this, AdvertActivity.class);
                    intent.putExtra("imageUrl", advert.getImageUrl());
                    intent.putExtra("url", advert.getUrl());
                    intent.putExtra("advertId", advert.getAdvertId());
                    startActivity(intent);
                    try {
                        org.json.JSONObject object = new org.json.JSONObject();
                        object.put("id", advert.getAdvertId());
                        MicrofundSkyline.buryPoint("showAdvertPop", object, true);
                    } catch (Exception e) {

                    }
                }
            }
        }, new WacErrorListener() {
            @Override
            public void onErrorResponse(WacError wacError) {
            }
        }).send();
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Exit needs a second press within 1000 ms: a press at 5000 ms shows the toast, a press at
        // 5600 ms (600 ms later) exits, but a press at 6200 ms (1200 ms later) shows the toast
        // again and resets the time.
        if (currentTime - lastBackPressTime < 1000) {
            super.onBackPressed();
        } else {
            lastBackPressTime = currentTime;
            new Toaster(this).show(R.string.double_click_to_exit);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the developer menu handles the key, the default key handling is skipped.
        return handleDevMenuKey(keyCode) || super.onKeyDown(keyCode, event);
    }



    public boolean handleDevMenuKey(int keyCode) {
        WacReactNativeHost reactNativeHost = ReactBridgeSDK.getReactNativeHost();
        boolean result = false;
        // The RN dev menu opens only when an instance exists and developer support is on;
        // otherwise the key goes to the default handling.
        if (reactNativeHost.hasInstance() && reactNativeHost.getUseDeveloperSupport() && keyCode == KeyEvent.KEYCODE_MENU) {
            reactNativeHost.getReactInstanceManager().showDevOptionsDialog();
            result = true;
        }

        return result;
    }

    private void handlePushIntent(Intent intent) {
        // Each extra is read null-safely, so a null intent gives no URL, no title and a false
        // service flag.
        String pushUrl = intent == null ? null:intent.getStringExtra("PUSH_URL");
        String commitId = intent == null ? null:intent.getStringExtra("PUSH_UUID");
        boolean isFromService = intent == null?false:intent.getBooleanExtra("IS_FROM_SERVICE", false);
        String title = intent == null ? null:intent.getStringExtra("PUSH_TITTLE");
        // Analytics are recorded only when IS_FROM_SERVICE is true; the URL itself is opened
        // whenever it is non-null.
        if (isFromService) {
            PointSDK.onEvent("catch_push_open", commitId);
            Skyline.track("catch_push_open");

            try {
                org.json.JSONObject extraObject = new org.json.JSONObject();
                // An empty pushUrl or title is left out of the analytics payload, but an empty
                // non-null pushUrl is still passed to openUrl below.
                if (!TextUtils.isEmpty(pushUrl)) {
                    extraObject.put("wjf_advert_id", pushUrl);
                }
                if (!TextUtils.isEmpty(title)) {
                    extraObject.put("wjf_advert_name", title);
                }
                MicrofundSkyline.buryPoint("wjf_openpushmsg", extraObject, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (pushUrl != null) {
            UrlUtils.openUrl(pushUrl, this);
        }

    }

    private void handleScreenUrl(Intent intent) {
        String screenUrl = intent == null ? null:intent.getStringExtra("SCREEN_URL");
        if (screenUrl != null) {
            Log.d("handlerScreenUrl", screenUrl);
            // Set before openUrl so that the following onResume returns early instead of
            // requesting the advert.
            screenUrlHandled = true;
            UrlUtils.openUrl(screenUrl, this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; after this, the activity receives no more
        // BaseEvent deliveries.
        EventBus.getDefault().unregister(this);
    }

}
