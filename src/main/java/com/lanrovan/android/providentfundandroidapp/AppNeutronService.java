/*
 * Holds handlers that NeutronManage routes by the string in each @Target annotation; each receives
 * the calling Activity, the request Params and a callback, and none of them calls the callback.
 * tabSelect turns a JSON tab name into an EventBus post, a tracking point and React Native refresh
 * events. getLatestServiceUrl hands the request to ServiceUrlUtil. jumpToService records a
 * tracking point with the stored city and opens the address stored under GJJ_SERVICE_URL in a web
 * view, or a fixed address when none is stored.
 */
package com.lanrovan.android.providentfundandroidapp;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.wacai.webview.WebViewSDK;
import com.lanrovan.android.djcube.entity.event.TabChangeEvent;
import com.lanrovan.android.djcube.util.JsonObjectBuilder;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;
import com.lanrovan.android.providentfundandroidapp.util.ServiceUrlUtil;
import com.lanrovan.dijin.base.network.MicrofundSkyline;
import com.lanrovan.dijin.base.rn.RNEvent;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.dijin.base.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class AppNeutronService {

    @Target("provident-fund-androidapp_tab-select_1524902428137_1")
    public void tabSelect(Activity activity, Params params, INeutronCallBack iNeutronCallBack) {
        String json = params.getContent();
        if (!TextUtils.isEmpty(json)) {
            // Content is read as a JSON object with a name field; for example {"name":"LoanTab"}
            // records a LoanTab point and emits RefreshLoanPage. Malformed content is not caught
            // here.
            String name = JSON.parseObject(json).getString("name");
            if ("HomeTab".equals(name)) {
                EventBus.getDefault().post(new TabChangeEvent("tabSelect"));
            }
            // Every non-empty name is tracked, so HomeTab both posts the tab event and records a
            // point.
            if (!TextUtils.isEmpty(name)) {
                MicrofundSkyline.buryPoint(name, null, true);
            }
            if ("LoanTab".equals(name)) {
                new RNEvent("RefreshLoanPage", null).emit();
            }
            if ("Profile".equals(name)) {
                new RNEvent("RefreshMinePage", null).emit();
            }
        }
    }

    @Target("provident-fund-androidapp_getLatestServiceUrl_1542253761573_1")
    public void getLatestServiceUrl(Activity activity, Params params, INeutronCallBack iNeutronCallBack) {
        ServiceUrlUtil.requestLatestServiceUrl(activity);
    }

    @Target("provident-fund-androidapp_jumToServiceUrl_1542247866259_1")
    public void jumpToService(Activity activity, Params params, INeutronCallBack iNeutronCallBack) {
        // With empty-string defaults, a missing preference falls through to the fixed address
        // below, and a missing city is tracked as an empty string.
        String url = (String) SPUtil.get(activity, "GJJ_SERVICE_URL", "");
        String city = (String) SPUtil.get(activity, "cityname", "");
        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.put("wjf_location_city", city);
        MicrofundSkyline.buryPoint("butlerbtn", builder.build(), true);
        if (!StringUtils.isEmpty(url))
            WebViewSDK.open(activity, url);
        else {
            WebViewSDK.open(activity, "https://chat.example/chat/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&configID=YOUR_CONFIG_ID&skillId=YOUR_SKILL_ID&enterurl=qita&qita=qita");
        }

    }
}
