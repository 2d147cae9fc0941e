/*
 * Runs the launch screen: it starts loading the home React Native bundle outside debug builds,
 * reports push info, and then either shows a splash advert in ScreenView or goes straight to
 * MainActivity. The advert counts down 3000 ms and then leaves for MainActivity on timeout, click
 * or skip, recording tracking events for show, click and skip with the advert's id and name. Every
 * exit goes through forwardToActivity, which copies the push extras from the launch intent and
 * finishes this activity.
 */
package com.lanrovan.android.providentfundandroidapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanrovan.android.providentfundandroidapp.R;
import com.lanrovan.android.providentfundandroidapp.environment.APPEnvironment;
import com.lanrovan.android.providentfundandroidapp.push.PushInfoManager;
import com.lanrovan.android.providentfundandroidapp.screen.ISettings;
import com.lanrovan.android.providentfundandroidapp.screen.ScreenView;
import com.lanrovan.android.providentfundandroidapp.util.AppUtil;
import com.lanrovan.android.rn.bridge.ReactBundleLoader;
import com.lanrovan.android.rn.bridge.vo.BundleLoadDescription;
import com.lanrovan.dijin.base.activity.BaseActivity;
import com.lanrovan.dijin.base.network.MicrofundSkyline;
import com.lanrovan.lib.common.assist.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity extends BaseActivity {
    /**
     * Filled from ScreenView.Utils only when an advert is shown, and read by trackScreenEvent.
     */
    private int screenId;
    private String screenName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.initWindow(this);
        setContentView(R.layout.activity_launch);
        loadHomeBundle();
        initPush();
        showScreenOrMain();
    }

    private void loadHomeBundle() {
        if(!APPEnvironment.debug) {
            // subscribe() with no arguments starts the load without waiting for or handling its
            // result.
            ReactBundleLoader.loadBundle(BundleLoadDescription.create("@wac/sdk-provident-fund-home")).subscribe();
        }
    }

    public void initPush() {
        PushInfoManager.getInstance().reportPushInfo();
    }

    private void showScreenOrMain() {
        // The splash page is always skipped
        boolean isFirstComeIn = false;
        Intent intent;
        if (isFirstComeIn) {
            intent = new Intent(getApplicationContext(), SplashActivity.class);
        } else {
            if (ScreenView.Utils.isAvailable()) {
                Log.d("lumenscreen", "available");
                screenId = ScreenView.Utils.getScreenId();
                screenName = ScreenView.Utils.getScreenName();
                trackScreenEvent("shanping_show");
                AppUtil.initWindow(this);
                ScreenView screenView = findViewById(R.id.screen_view);
                ISettings settings = screenView.getSetting();
                settings.startCountdown(3000L);
                settings.setOnTimeUpListener(new ISettings.OnTimeUpListener() {
                    @Override
                    public void onTimeUp() {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        forwardToActivity(intent);
                    }
                });

                settings.setOnScreenClickListener(new ISettings.OnScreenClickListener() {
                    @Override
                    public void onScreenClick(String url) {
                        // Only URLs containing newloanh5 get the source tags, joined with & or ?
                        // depending on whether a query exists. For example, .../newloanh5/index
                        // becomes
                        // .../newloanh5/index?wjf_source=home_splashScreen&wjf_last_page=home_splashScreen.
                        // The URL, tagged or not, goes to MainActivity as SCREEN_URL.
                        if (!TextUtils.isEmpty(url) && url.contains("newloanh5")) {
                            if (url.contains("?")) {
                                url = url + "&wjf_source=home_splashScreen&wjf_last_page=home_splashScreen";
                            } else {
                                url = url + "?wjf_source=home_splashScreen&wjf_last_page=home_splashScreen";
                            }
                        }

                        trackScreenEvent("shanping_click");
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("SCREEN_URL", url);
                        forwardToActivity(intent);
                    }
                });

                settings.setOnSkipListener(new ISettings.OnSkipListener() {
                    @Override
                    public void onSkip() {
                        trackScreenEvent("shanping_skip");
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        forwardToActivity(intent);
                    }
                });
                settings.setLogoVisible(false);
                // Returning here leaves navigation to the three listeners above; the
                // forwardToActivity call at the end serves only the path without an advert.
                return;
            } else {
                Log.d("lumenscreen", "notavailable");
                intent = new Intent(getApplicationContext(), MainActivity.class);
            }
        }
        forwardToActivity(intent);
    }

    private void forwardToActivity(Intent intent) {
        Intent launchIntent = getIntent();
        if (launchIntent != null) {
            intent.putExtra("PUSH_URL", launchIntent.getStringExtra("PUSH_URL"));
            intent.putExtra("PUSH_UUID", launchIntent.getStringExtra("PUSH_UUID"));
            intent.putExtra("PUSH_TITTLE", launchIntent.getStringExtra("PUSH_TITTLE"));
            // The boolean extra defaults to false when absent, while missing string extras are
            // passed on as null.
            intent.putExtra("IS_FROM_SERVICE", launchIntent.getBooleanExtra("IS_FROM_SERVICE", false));
        }
        startActivity(intent);
        // Finishing right after startActivity keeps the launch screen off the back stack, and
        // overridePendingTransition(0, 0) suppresses the transition animation.
        finish();
        overridePendingTransition(0, 0);
    }

    private void trackScreenEvent(String event) {
        try {
            JSONObject args = new JSONObject();
            // Concatenating with an empty string converts the values to text, so an unset name is
            // sent as "null" and an unset id as "0".
            args.put("wjf_advert_id", "" + screenId);
            args.put("wjf_advert_name", "" + screenName);
            MicrofundSkyline.buryPoint(event, args, true);
            Log.d("lumen", "logScreenEvent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
