/*
 * Bootstraps the app process through a Tinker ApplicationLike. onBaseContextAttached runs first:
 * it installs MultiDex, points the shared hosts at APPEnvironment.HOST and initializes SDKManager
 * with the application. onCreate then starts monitoring and hot patching in every process. Only in
 * the main process does it go on to launch the feature SDK list, register WebView middlewares,
 * Pigeon handlers and React packages, start the React bridge, and fire one-off network work such
 * as the activation request. Several onCreate steps read the SDKManager context or the hosts set
 * during attach, so attach must complete first.
 */
package com.lanrovan.android.providentfundandroidapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.wacai.webview.WebViewSDK;
import com.android.wacai.webview.WebViewSDKLauncher;
import com.android.wacai.webview.middleware.MiddlewareManager;
import com.caimi.multimediamanager.MultimediaRepository;
import com.caimi.point.PointSDK;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.Callback;
import com.finance.asset.FinanceAssetLauncher;
import com.finance.shelf.FinanceShelfLauncher;
import com.finance.wax.FinanceJsCallbackMiddleWare;
import com.finance.wax.FinanceWaxLauncher;
import com.fund.wax.FundWaxLauncher;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.lanrovan.android.bbs.lib.profession.initialization.BBSLibActivityLifecycleCallbacks;
import com.lanrovan.android.bbs.lib.profession.initialization.BBSLibSdkLauncher;
import com.lanrovan.android.bbs.lib.profession.utils.BBSUrlUtils;
import com.lanrovan.android.bbs.sdk.initialization.BBSSDKLauncher;
import com.lanrovan.android.bbs.sdk.webview.BBSActionBarMiddleWare;
import com.lanrovan.android.bbs.sdk.webview.BBSInterceptFixMixedMiddleWare;
import com.lanrovan.android.bbs.sdk.webview.BBSInterceptMiddleWare;
import com.lanrovan.android.bbs.sdk.webview.BBSJS2PostMiddleWare;
import com.lanrovan.android.bbs.sdk.webview.BBSOpenHardWareMiddleWare;
import com.lanrovan.android.bbs.sdk.webview.BBSSurveyActive;
import com.lanrovan.android.bbs.sdk.webview.detail.BBSThreadDetailMiddleWare;
import com.lanrovan.android.bbs.sdk.webview.vote.BBSPostVoteMiddleWare;
import com.lanrovan.android.config.ConfigSDK;
import com.lanrovan.android.creditblacklist.CBLSDKLauncher;
import com.lanrovan.android.djcube.DJCubeSDKLauncher;
import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.evaluate.FeedbackSdkManager;
import com.lanrovan.android.financialcontainer.FinancialContainer;
import com.lanrovan.android.gradient.LinearGradientPackage;
import com.lanrovan.android.hotpatch.WCHotpatchConfig;
import com.lanrovan.android.hotpatch.WCTinkerManager;
import com.lanrovan.android.loginregistersdk.LrConfig;
import com.lanrovan.android.loginregistersdk.UserCenterLauncher;
import com.lanrovan.android.loginregistersdk.UserManager;
import com.lanrovan.android.middleware.ex.GalleryBridgeMiddleWare;
import com.lanrovan.android.middleware.ex.GetContactsBridgeMiddleWare;
import com.lanrovan.android.middleware.ex.GetSelectContactBridgeMiddleWare;
import com.lanrovan.android.monitorsdk.MonitorSDK;
import com.lanrovan.android.monitorsdk.config.MonitorConfig;
import com.lanrovan.android.neutronbridge.IBridgeCallback;
import com.lanrovan.android.neutronbridge.NeutronBridge;
import com.lanrovan.android.neutronbridge.NeutronBridgeLauncher;
import com.lanrovan.android.providentfundandroidapp.bean.AppActiveResponse;
import com.lanrovan.android.providentfundandroidapp.bean.ToBBSDetail;
import com.lanrovan.android.providentfundandroidapp.environment.APPEnvironment;
import com.lanrovan.android.providentfundandroidapp.messageCenter.MessageCenterSDKModule;
import com.lanrovan.android.providentfundandroidapp.middlewares.JavaScriptInjectMiddleWare;
import com.lanrovan.android.providentfundandroidapp.network.FastRequestBuilder;
import com.lanrovan.android.providentfundandroidapp.util.ActiveUtil;
import com.lanrovan.android.providentfundandroidapp.util.AppPigeonRegisterManager;
import com.lanrovan.android.providentfundandroidapp.util.AppUtil;
import com.lanrovan.android.providentfundandroidapp.util.IconsUtil;
import com.lanrovan.android.providentfundandroidapp.util.LinkConfig;
import com.lanrovan.android.providentfundandroidapp.util.ServiceUrlUtil;
import com.lanrovan.android.providentfundandroidapp.util.TabBarUtil;
import com.lanrovan.android.providentfundandroidapp.util.WhiteListUtil;
import com.lanrovan.android.pushsdk.PushSDK;
import com.lanrovan.android.pushsdk.PushSDKConfig;
import com.lanrovan.android.pushsdk.PushSDKLauncher;
import com.lanrovan.android.reduxpigeon.PigeonListening;
import com.lanrovan.android.reduxpigeon.PigeonManager;
import com.lanrovan.android.reduxpigeon.PigeonPromise;
import com.lanrovan.android.reduxpigeon.PigeonReactModule;
import com.lanrovan.android.reduxpigeon.PigeonRegisterUtils;
import com.lanrovan.android.rn.FinancialSDKLauncher;
import com.lanrovan.android.rn.bridge.ReactBridgeSDK;
import com.lanrovan.android.rn.bridge.ReactConfiguration;
import com.lanrovan.android.rn.bridge.ReactPackageManager;
import com.lanrovan.android.skyline.Config;
import com.lanrovan.android.skyline.Skyline;
import com.lanrovan.android.socialsecurity.gesturepassword.GesturePasswordSdkLauncher;
import com.lanrovan.android.thunder.ThunderSDK;
import com.lanrovan.android.trinityconfig.TrinityConfig;
import com.lanrovan.dijin.base.BaseSDKLauncher;
import com.lanrovan.dijin.base.bean.BaseEvent;
import com.lanrovan.dijin.base.location.LocationManager;
import com.lanrovan.dijin.base.network.Api;
import com.lanrovan.dijin.base.network.Header;
import com.lanrovan.dijin.base.rn.NativeDispatchPackage;
import com.lanrovan.dijin.base.share.MockAuthInfo;
import com.lanrovan.dijin.base.util.DeviceUtil;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.dijin.base.util.WjfUtils;
import com.lanrovan.dijin.base.webview.middleware.DJHtmlLoadMiddleWare;
import com.lanrovan.dijin.base.webview.middleware.DJOpenExternalAppMiddleWare;
import com.lanrovan.dijin.base.webview.middleware.DJSettingMiddleWare;
import com.lanrovan.dijin.base.webview.middleware.DJStyleMiddleWare;
import com.lanrovan.dijin.base.webview.middleware.DJViewPortMiddleWare;
import com.lanrovan.dijin.login.LoginSDKLauncher;
import com.lanrovan.dijin.sdk.loan.LoanSDKLauncher;
import com.lanrovan.dijin.sdk.mine.MineSDKLauncher;
import com.lanrovan.dijin.sdk.query.QuerySDKLauncher;
import com.lanrovan.dijin.sdk.server.ServerSDKLauncher;
import com.lanrovan.dijin.sdk.setting.SettingSDKLauncher;
import com.lanrovan.gjj.organization.OrganizationSDKLauncher;
import com.lanrovan.lib.common.sdk.SDKLauncher;
import com.lanrovan.lib.common.sdk.SDKManager;
import com.lanrovan.lib.wacvolley.VolleyTools;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.IAuthInfo;
import com.lanrovan365.share.ShareController;
import com.lanrovan365.share.pay.IRePayInfo;
import com.lanrovan365.share.pay.data.RePaymentAuthInfo;
import com.waicai.NetworkSDKLauncher;
import com.waicai.network.NetworkAdapter;
import com.waicai.network.NetworkConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import proguard.annotation.Keep;

/**
 * Main Application
 */
@Keep
public class MainApplicationLike extends DefaultApplicationLike {

    public static String TAG = MainApplicationLike.class.getName();
    /**
     * Set only in the constructor, so getInstanceApplication is usable only after Tinker has
     * constructed this object; before that it throws NullPointerException.
     */
    private static MainApplicationLike mInstance;

    public static Application getInstanceApplication() {
        return mInstance.getApplication();
    }

    /**
     * Tinker's loader builds this object with the real Application and its patch-loading flags.
     * The arguments pass unchanged to DefaultApplicationLike, and the instance is then published
     * for getInstanceApplication.
     */
    @Keep
    public MainApplicationLike(Application application, int tinkerFlags,
                               boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                               long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
        mInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Wall-clock time taken right after super.onCreate and handed to MonitorSDK as the app
        // start mark.
        long appStartTime = System.currentTimeMillis();
        initMonitor(appStartTime);
        // Monitoring and hot patching run in every process. Everything inside the main-process
        // check is skipped by secondary processes, so they get no SDK launch, bridges or network
        // calls.
        initHotpatch();
        if (AppUtil.isMainProcess(getApplication())) {
            LinkConfig.registerProcessors();
            initTabIcons();
            initBuryPoint();
            initSDK();
            initUserSDK();
            // Runs after initSDK, whose launch list includes NeutronBridgeLauncher, and
            // refreshToken calls NeutronBridge.
            refreshToken();
            initBridge();
            initMiddleWare();
            initPigeon();
            initTabConfig();
            initReactLifeCycle();
            appActive();
            submitDeviceInfo(getApplication());
            stopFinalizerWatchdogDaemon();
            AppPigeonRegisterManager.register();
            // Both loaders take the context that SDKManager received in onBaseContextAttached
            // rather than calling getApplication() here.
            ServiceUrlUtil.load(SDKManager.getInstance().getContext());
            WhiteListUtil.load(SDKManager.getInstance().getContext());
        }
    }

    private void initReactLifeCycle() {
        ReactLifeCycleResume.register();

    }

    /**
     * Reflectively stops the runtime's finalizer watchdog, the daemon that turns a finalize call
     * running past its time limit into a fatal timeout. The stop method is declared on the
     * daemon's superclass and the running instance sits in the static INSTANCE field, so both are
     * made accessible before invoking. If the class, method or field does not exist on the running
     * runtime, the Throwable is caught and only its message is logged, and startup continues.
     */
    private void stopFinalizerWatchdogDaemon() {
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Method method_stop = clazz.getSuperclass().getDeclaredMethod("stop");
            method_stop.setAccessible(true);

            Field field_inst = clazz.getDeclaredField("INSTANCE");
            field_inst.setAccessible(true);

            Object inst = field_inst.get(null);

            method_stop.invoke(inst);
            Log.v("stopWatchdogDaemon", "stop");
        } catch (Throwable e) {
            // String.valueOf turns a null exception message into the text "null", because Log
            // refuses a null message.
            Log.v("stopWatchdogDaemon", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Loads the tab bar configuration. Each time TabBarUtil reports a changed config, the raw
     * config string is posted on the default EventBus as the payload of an EVENT_RELOAD_TAB_BAR
     * BaseEvent, for any subscriber to that event.
     */
    private void initTabConfig() {
        TabBarUtil.loadConfig(getApplication(), new TabBarUtil.Callback() {
            @Override
            public void onTabConfigChanged(String config) {
                BaseEvent event = new BaseEvent("EVENT_RELOAD_TAB_BAR", config);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Only debug builds override LrConfig.baseUrl with the test user host; release builds keep
     * whatever value LrConfig already holds.
     */
    private void initUserSDK() {
        if (APPEnvironment.debug) {
            LrConfig.baseUrl = "http://testuser.example";
        }

    }

    /**
     * Runs before onCreate, while the Application attaches its base context, and the order
     * matters. MultiDex is installed first so that classes in secondary dex files can load.
     * initEnv then sets hosts and environment flags before SDKManager is initialized with the
     * debug-aware host extractor. The message center is set up last.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        try {
            // A RuntimeException from MultiDex.install is swallowed, so attaching still continues
            // to initEnv.
            MultiDex.install(base);
        } catch (RuntimeException e) {
        }
        initEnv();
        // SDKManager keeps the Application from this call; ServiceUrlUtil and WhiteListUtil read
        // it back through getContext() at the end of onCreate.
        SDKManager.getInstance().init(getApplication(), new DjHostInfoExtractor(APPEnvironment.debug), new DjHostInfoUpdater());
        initMessageCenter();
    }

    /**
     * ThunderSDK is initialized first; the hotpatch manager is then installed with a default-built
     * WCHotpatchConfig and this ApplicationLike.
     */
    private void initHotpatch() {
        ThunderSDK.init(getApplication());
        WCHotpatchConfig.Builder builder = new WCHotpatchConfig.Builder();
        WCTinkerManager.install(this, builder.build());
    }

    /**
     * Fixes the runtime environment from APPEnvironment. The shared assist Log is switched off.
     * Api.HOST, the feedback manager and the DJCube manager all receive the same host, and the two
     * managers share the app code gjj. TrinityConfig gets test or production depending on the
     * debug flag.
     */
    private void initEnv() {
        com.lanrovan.lib.common.assist.Log.enabled = false;

        Log.v("DebugApplication start", APPEnvironment.HOST + ":\n" + APPEnvironment.debug);

        ConfigSDK.init(getApplication());
        Api.HOST = APPEnvironment.HOST;
        FeedbackSdkManager.getInstance().setHost(Api.HOST);
        FeedbackSdkManager.getInstance().setAppCode("gjj");
        Log.v("DebugApplication end", APPEnvironment.HOST + ":\n" + APPEnvironment.debug);

        TrinityConfig.getInstance().setEnv(APPEnvironment.debug ? TrinityConfig.EnvType.test : TrinityConfig.EnvType.production);

        DJCubeSDKManager.getInstance().setHost(APPEnvironment.HOST);
        DJCubeSDKManager.getInstance().setAppCode("gjj");
        // The query host is chosen by exact string equality. Only when HOST equals this string
        // does DJCube get the first query host; every other HOST value, including any debug host,
        // gets the test query host.
        if ("https://www.loan-app.example".equals(APPEnvironment.HOST)) {
            DJCubeSDKManager.getInstance().setQueryHost("https://credit.example");
        } else {
            DJCubeSDKManager.getInstance().setQueryHost("http://query-sdk.test.example");
        }
    }

    /**
     * 刷新token
     */
    private void refreshToken() {
        // Asks the user SDK over NeutronBridge to refresh the token, but only when a user is
        // logged in. Both callbacks have empty bodies, so the result and any error are dropped.
        if (UserManager.getInstance().isLogin()) {
            NeutronBridge.call("nt://sdk-user/refreshtoken", "{}", null, new IBridgeCallback() {
                @Override
                public void onDone(Object result) {

                }

                @Override
                public void onError(Error error) {

                }
            });
        }
    }


    private void initTabIcons() {
        IconsUtil.with(getApplication()).load();
    }


    /**
     * Hands the feature SDK launchers to SDKManager in the listed order, then makes the shared
     * registrations. These cover the React package, location, WebView middlewares with the SSL
     * white list, Pigeon base handlers, sharing and the stored user id. Network headers, the BBS
     * module, the financial container, multimedia, Fresco and push follow.
     */
    private void initSDK() {
        List<Class<? extends SDKLauncher>> classList = new ArrayList<>();
        classList.add(WebViewSDKLauncher.class);
        classList.add(BaseSDKLauncher.class);
        classList.add(DJCubeSDKLauncher.class);
        classList.add(LoanSDKLauncher.class);
        classList.add(QuerySDKLauncher.class);
        classList.add(LoginSDKLauncher.class);
        classList.add(MineSDKLauncher.class);
        classList.add(ServerSDKLauncher.class);
        classList.add(FinanceWaxLauncher.class);
        classList.add(FinanceShelfLauncher.class);
        classList.add(FinanceAssetLauncher.class);
        classList.add(BBSSDKLauncher.class);
        classList.add(NeutronBridgeLauncher.class);
        classList.add(CBLSDKLauncher.class);
        classList.add(UserCenterLauncher.class);
        classList.add(NetworkSDKLauncher.class);
        classList.add(GesturePasswordSdkLauncher.class);
        classList.add(SettingSDKLauncher.class);
        classList.add(BBSLibSdkLauncher.class);
        classList.add(FundWaxLauncher.class);
        classList.add(FinancialSDKLauncher.class);
        classList.add(PushSDKLauncher.class);
        classList.add(OrganizationSDKLauncher.class);
        classList.add(AppLauncher.class);
        // AppLauncher is added last, so the app's own launcher comes after every library launcher
        // in the list given to SDKManager.
        SDKManager.getInstance().launch(classList);
        initReactPackageBase();
        initBaiduMapBase();

        initMiddleWareBase();
        initPigeonBase();
        initShareBase();
        // With a null callback, a stored id leads to no further action; only an empty store
        // reaches WjfUtils.initUserId.
        initWjfUserIdBase(null);

        NetworkAdapter.init("network");
        // Headers come from a callback that calls Header.initHeads() each time getHeaders is
        // invoked, instead of from one fixed map.
        NetworkConfig.getInstance().setHeader(new NetworkConfig.ProvidentFundNetworkHeader() {
            @Override
            public HashMap<String, String> getHeaders() {
                return Header.initHeads();
            }
        });
        initBBSSDK();


        FinancialContainer.init("", "", APPEnvironment.debug ?
                FinancialContainer.ServerOption.TESTING
                : FinancialContainer.ServerOption.PRODUCTION);
        MultimediaRepository.init(getApplication());
        Fresco.initialize(getApplication());

        initPushSdk();


    }

    /**
     * Initializes LocationManager with the application and starts location updates right away
     * during startup.
     */
    private void initBaiduMapBase() {
        LocationManager.getInstance().init(getApplication());
        LocationManager.getInstance().startLocation();
    }

    /**
     * Registers the base WebView middlewares with MiddlewareManager. DJHtmlLoadMiddleWare goes
     * through registerLoad while the rest use register, and the SSL white list is registered after
     * them.
     */
    private void initMiddleWareBase() {
        MiddlewareManager.getInstance().register(new DJSettingMiddleWare());
        MiddlewareManager.getInstance().register(new GalleryBridgeMiddleWare());
        MiddlewareManager.getInstance().register(new GetContactsBridgeMiddleWare());
        MiddlewareManager.getInstance().register(new GetSelectContactBridgeMiddleWare());
        MiddlewareManager.getInstance().register(new DJStyleMiddleWare());
        MiddlewareManager.getInstance().register(new DJOpenExternalAppMiddleWare());
        MiddlewareManager.getInstance().registerLoad(new DJHtmlLoadMiddleWare());
        MiddlewareManager.getInstance().register(new DJViewPortMiddleWare());
        MiddlewareManager.getInstance().register(new JavaScriptInjectMiddleWare());
        WebViewWhiteListManager.registerSslWhiteList();
    }

    /**
     * Registers the four shared Pigeon handler groups: base, page, storage and device handlers.
     */
    private void initPigeonBase() {
        PigeonRegisterUtils.registerBaseHandlers();
        PigeonRegisterUtils.registerPageHandlers();
        PigeonRegisterUtils.registerStorageHandlers();
        PigeonRegisterUtils.registerDeviceHandlers();
    }

    /**
     * Builds the share auth map from manifest meta-data. A platform's entries are added only when
     * its key meta-data is non-empty, and the first and third keys each add two related types. A
     * manifest with only the first key set therefore yields exactly two entries.
     */
    private void initShareBase() {
        Map<AuthType, IAuthInfo> authInfoMap = new HashMap<>();

        if (!TextUtils.isEmpty(getMetaData("qqKey"))) {
            authInfoMap.put(AuthType.TYPE_QQ, new MockAuthInfo(AuthType.TYPE_QQ));
            authInfoMap.put(AuthType.TYPE_QQ_ZONE, new MockAuthInfo(AuthType.TYPE_QQ_ZONE));
        }

        if (!TextUtils.isEmpty(getMetaData("sinaKey"))) {
            authInfoMap.put(AuthType.TYPE_SINA_WEIBO, new MockAuthInfo(AuthType.TYPE_SINA_WEIBO));
        }

        if (!TextUtils.isEmpty(getMetaData("wxKey"))) {
            authInfoMap.put(AuthType.TYPE_WEIXIN, new MockAuthInfo(AuthType.TYPE_WEIXIN));
            authInfoMap.put(AuthType.TYPE_WEIXIN_CIRCLE, new MockAuthInfo(AuthType.TYPE_WEIXIN_CIRCLE));
        }

        com.lanrovan.lib.common.assist.Log.d("#######ShareController", authInfoMap.toString());
        // The repayment info provider always answers with null auth info.
        ShareController.init(getApplication(), new IRePayInfo() {
            @Override
            public RePaymentAuthInfo getAuthInfo() {
                return null;
            }
        }, authInfoMap);
    }

    private void initReactPackageBase() {
        ReactPackageManager.register(new NativeDispatchPackage());
    }

    /**
     * Looks for a cached id under the wjfUserId preference, defaulting to an empty string. A
     * non-empty value goes straight to the callback when one is given. WjfUtils.initUserId,
     * receiving the same callback, is reached only when nothing is stored.
     */
    private void initWjfUserIdBase(Callback callback) {

        String wjfUserId = (String) SPUtil.get(getApplication(), "wjfUserId", "");
        if (!TextUtils.isEmpty(wjfUserId)) {
            if (callback != null) {
                callback.invoke(wjfUserId);
            }
        } else {
            Log.v("WjfUtils", "initWjfUserId");
            WjfUtils.initUserId(callback);
        }
    }

    /**
     * Push starts from the builder defaults. The vendor-specific config is applied only when both
     * its id and its key are non-empty. PushActivityLifecycleCallbacks is registered after
     * PushSDK.init.
     */
    private void initPushSdk() {
        PushSDKConfig.Builder builder = new PushSDKConfig.Builder().useDefaults();
        String xiaomiID = "";
        String xiaomiKey = "";
        if (!TextUtils.isEmpty(xiaomiID) && !TextUtils.isEmpty(xiaomiKey)) {
            builder.setXiaomiConfig(xiaomiID, xiaomiKey);
            com.lanrovan.lib.common.assist.Log.d("push~~~~~", "xiaomiId:" + xiaomiID + ";key:" + xiaomiKey);
        }
        PushSDK.init(builder.build());
        registerActivityLifecycleCallbacks(new PushActivityLifecycleCallbacks());
    }

    /**
     * Runs in onCreate after initSDK, adding FinanceJsCallbackMiddleWare through registerLoad and
     * a style middleware through register on top of the middlewares registered during initSDK.
     */
    private void initMiddleWare() {
        MiddlewareManager.getInstance().registerLoad(new FinanceJsCallbackMiddleWare());
        MiddlewareManager.getInstance().register(new DJStyleMiddleWare());
    }

    /**
     * Forwards to the Application. The annotation marks API 14, the level where
     * Application.registerActivityLifecycleCallbacks first appeared.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    /**
     * Wires the BBS module: two activity lifecycle callbacks, its WebView middlewares (two via
     * registerLoad, the rest via register) and a Pigeon handler for ToBBSDetail.
     */
    private void initBBSSDK() {
        registerActivityLifecycleCallbacks(new DiJinActivityLifecycleCallbacks());
        registerActivityLifecycleCallbacks(new BBSLibActivityLifecycleCallbacks());
        MiddlewareManager.getInstance().registerLoad(new BBSSurveyActive());
        MiddlewareManager.getInstance().registerLoad(new BBSInterceptMiddleWare());
        MiddlewareManager.getInstance().register(new BBSThreadDetailMiddleWare());
        MiddlewareManager.getInstance().register(new BBSJS2PostMiddleWare());
        MiddlewareManager.getInstance().register(new BBSActionBarMiddleWare());
        MiddlewareManager.getInstance().register(new BBSInterceptFixMixedMiddleWare());
        MiddlewareManager.getInstance().register(new BBSOpenHardWareMiddleWare());
        MiddlewareManager.getInstance().register(new BBSOpenHardWareMiddleWare());
        MiddlewareManager.getInstance().register(new BBSPostVoteMiddleWare());
        // ToBBSDetail messages have their url formatted by BBSUrlUtils and are opened in the
        // WebView SDK. Null data or an empty url returns early, and the promise is neither
        // resolved nor rejected.
        PigeonManager.getInstance().register("ToBBSDetail", ToBBSDetail.class, new PigeonListening<ToBBSDetail>() {
            @Override
            public void run(Activity activity, ToBBSDetail data, PigeonPromise pigeonPromise) {
                openBBSDetail(activity, data, pigeonPromise);
            }

            public void openBBSDetail(Activity activity, ToBBSDetail data, PigeonPromise pigeonPromise) {
                if (data == null || TextUtils.isEmpty(data.url)) {
                    return;
                }
                String url = BBSUrlUtils.formatUrl(data.url);
                WebViewSDK.open(activity, url);
            }
        });
    }

    /**
     * Registers two app-level Pigeon handlers. getAbout answers with the icon, version text and
     * two description strings. isNotificationEnable answers with the stored notification flag.
     */
    private void initPigeon() {
        PigeonManager.getInstance().register("getAbout", String.class, new PigeonListening<String>() {
            @Override
            public void run(Activity activity, String s, PigeonPromise pigeonPromise) {
                resolveAbout(activity, s, pigeonPromise);
            }

            public void resolveAbout(Activity activity, String result, PigeonPromise promise) {
                // The version field joins the app name, a literal V and the version name, so app
                // name Foo with version 2.3.0 gives FooV2.3.0.
                String appName = activity.getResources().getString(R.string.app_name);
                String des1 = activity.getResources().getString(R.string.des1);
                String des2 = activity.getResources().getString(R.string.des2);
                String uri = activity.getResources().getString(R.string.icon_uri);
                String version = DeviceUtil.getVersionName(activity);
                Log.d("getAppName", appName + "V" + version);
                JSONObject object = new JSONObject();
                object.put("icon", uri);
                object.put("version", appName + "V" + version);
                object.put("des1", des1);
                object.put("des2", des2);
                promise.resolve(object);
            }
        });
        // Registered with a null payload class; the handler ignores its String argument.
        PigeonManager.getInstance().register("isNotificationEnable", null, new PigeonListening<String>() {
            @Override
            public void run(Activity activity, String s, PigeonPromise pigeonPromise) {
                resolveNotificationEnable(activity, s, pigeonPromise);
            }

            public void resolveNotificationEnable(Activity activity, String result, PigeonPromise promise) {

                String value = DeviceUtil.getValue("notificationEnable");
                // Empty values and the literal text "null" both fall back to "1", so a flag that
                // was never stored answers enable = 1.
                if (TextUtils.isEmpty(value) || "null".equals(value)) {
                    value = "1";
                }
                JSONObject object = new JSONObject();
                object.put("enable", value);
                promise.resolve(object);
            }
        });
    }

    /**
     * Initializes the separate SDKManager from the com.lanrovan.android.SDKManager package with
     * null extra arguments. It then registers MessageCenterSDKModule under the name
     * MessageCenterSDK with the flag false.
     */
    private void initMessageCenter() {
        com.lanrovan.android.SDKManager.sdk.SDKManager.getInstance().init(getApplication(), null, null);
        com.lanrovan.android.SDKManager.sdk.SDKManager.getInstance().register("MessageCenterSDK",
                new MessageCenterSDKModule(),
                false);
    }

    /**
     * Starts MonitorSDK with SDK logging tied to the debug flag, crash reporting switched off, and
     * the start time captured at the top of onCreate.
     */
    private void initMonitor(long appStartTime) {
        MonitorSDK.init(getApplication(), new MonitorConfig.Builder()
                .setLogEnabled(APPEnvironment.debug)//是否开启sdk输入LOG
                .setCrashReportEnabled(false)//是否开启crash上报
                .setStartTime(appStartTime).build()
        );
    }

    /**
     * Registers the Pigeon React module and the linear gradient package, and applies a
     * ReactConfiguration whose debug flag comes from APPEnvironment.reactDebug. All of this
     * happens before ReactBridgeSDK.start is called.
     */
    public void initBridge() {
        ReactPackageManager.register(PigeonReactModule.class);
        ReactPackageManager.register(new LinearGradientPackage());
        ReactConfiguration configuration = new ReactConfiguration();
        configuration.setDebug(APPEnvironment.reactDebug);
        ReactBridgeSDK.setReactConfiguration(configuration);
        ReactBridgeSDK.start(getApplication());
    }

    /**
     * Reports activation once per install state. The stored appActive preference, defaulting to
     * false, is ORed with ActiveUtil.isActive. Only when both are false is a request queued on the
     * default Volley queue. With oldFlag false and newFlag false the request goes out; if either
     * is true it is skipped after the flags are logged and sent as a point event.
     */
    public void appActive() {

        boolean oldFlag = (Boolean) SPUtil.get(getApplication(), "appActive", false);
        boolean newFlag = ActiveUtil.isActive(getApplication());
        boolean flag = oldFlag || newFlag;


        PointSDK.onEvent("appActive_flag", "flag = " + flag + " , oldFlag = " + oldFlag + " , newflag = " + newFlag);
        Log.v("appActive_flag", "flag = " + flag + " , oldFlag = " + oldFlag + " , newflag = " + newFlag);

        if (!flag) {
            VolleyTools.getDefaultRequestQueue().add(FastRequestBuilder.getInstance()
                    .appActive(
                            new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    handleActiveResponse((AppActiveResponse) response);
                                }

                                // Response code 0 counts as accepted, and ActiveUtil.markActive
                                // then records it; whether that marking succeeds decides which
                                // point event fires. Any other code sends a failure event carrying
                                // the code, and transport errors send the error message instead.
                                public void handleActiveResponse(AppActiveResponse response) {
                                    if (response.getCode() == 0) {
                                        boolean result = ActiveUtil.markActive(getApplication());
                                        if (result) {
                                            Log.v("appActive_flag", "激活成功");
                                            PointSDK.onEvent("appActive_succeed", "激活成功");
                                        } else {
                                            PointSDK.onEvent("appActive_fail", "激活失败");
                                            Log.v("appActive_flag", "激活失败");
                                        }
                                    } else {
                                        PointSDK.onEvent("appActive_fail", "激活失败 code : " + response.getCode());
                                    }
                                }
                            },
                            new WacErrorListener() {
                                @Override
                                public void onErrorResponse(WacError error) {
                                    PointSDK.onEvent("appActive_fail", error.getErrMsg());
                                }
                            })
                    .build());
        }

    }

    public void submitDeviceInfo(Context context) {
        AppUtil.submitDeviceInfo(context);
    }

    /**
     * Starts analytics: PointSDK first, then Skyline.
     */
    public void initBuryPoint() {
        initPointSDK();
        initSkyline();
    }

    /**
     * Every key is read from manifest meta-data through getMetaData, so an absent key reaches
     * PointSDK as an empty string.
     */
    private void initPointSDK() {
        PointSDK.init(true, getMetaData("flurryKey"), getMetaData("lotuseedKey"), false);
        PointSDK.initUmeng(getMetaData("umengKey"));
        com.lanrovan.lib.common.assist.Log.d("PointSDK", "key" + getMetaData("flurryKey"));
    }

    /**
     * Debug builds get QA logging and the staging server URL; release builds get the production
     * URL without QA logging. The app name comes from the skyLineAppName meta-data.
     */
    private void initSkyline() {
        Config config = new Config();
        boolean isDebug = APPEnvironment.debug;
        Log.v("InitSkyline", "Base SkyLine setEnableQALogging : " + isDebug);
        config.setEnableQALogging(isDebug);
        String serverURL;
        if (isDebug) {
            serverURL = "http://sensordata.staging.example/sensor/sa?project=skyline";
        } else {
            serverURL = "https://moblog.example/sensor/sa?project=gongjijin";
        }
        config.setAppName(getMetaData("skyLineAppName"));
        config.setServerUrl(serverURL);
        Skyline.init(config);
    }

    /**
     * Reads a manifest meta-data value for this package and returns it as text. Any exception is
     * caught and yields the empty default. This includes a missing package entry, or metaData
     * being null when the manifest declares no meta-data.
     */
    private String getMetaData(String key) {
        Context context = getApplication();
        String value = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object o = appInfo.metaData.get(key);
            // a missing entry stays empty instead of becoming the text "null"
            if (o != null) {
                value = String.valueOf(o);
            }
        } catch (Exception e) {
        }
        return value;
    }
}
