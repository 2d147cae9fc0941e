/*
 * Decides whether the mine tab shows a red dot and sends a show or hide command for each tab
 * through Neutron. refreshRedFlag checks a stored feedback state for a logged-in user, then asks
 * the server for a red flag, and falls back to refreshMessageFlag, which reads the message
 * center's new-message state. Whichever check decides passes its result to updateMineTabFlag,
 * which loads the tab bar layout and calls setTabIndicator once per tab. Steps after the first run
 * in asynchronous callbacks, so the final state arrives after the starting call returns.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.router.BundleFactory;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.providentfundandroidapp.bean.FeedBackType;
import com.lanrovan.android.providentfundandroidapp.bean.RedFlag;
import com.lanrovan.android.providentfundandroidapp.bean.TabIndex;
import com.lanrovan.android.providentfundandroidapp.bean.TabIndexConfig;
import com.lanrovan.android.providentfundandroidapp.network.FastRequestBuilder;
import com.lanrovan.android.providentfundandroidapp.network.response.FlagResponse;
import com.lanrovan.dijin.base.BaseSDKManager;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.dijin.base.util.StringUtils;
import com.lanrovan.lib.common.sdk.SDKManager;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TabBarStyleUtil
{
    public static final String TAG = TabBarStyleUtil.class.getName();
    private static TabBarStyleUtil instance;

    /**
     * Lazily creates the single shared instance on first call; it holds no state, so all work goes
     * through the calls below.
     */
    public static TabBarStyleUtil getInstance()
    {
        if (instance == null)
            instance = new TabBarStyleUtil();
        return instance;
    }

    private TabBarStyleUtil()
    {

    }

    public void refreshRedFlag()
    {
        // The stored feedback state defaults to FEED_BACK_INIT when nothing was saved.
        int hasFeedbackFlag = (int) SPUtil.get(BaseSDKManager.getInstance().getContext(), "GJJ_FEED_BACK_TYPE", FeedBackType.FEED_BACK_INIT.getValue());
        Log.d("TAB_RED_FLAG.....", "hasFeedbackFlag"+hasFeedbackFlag);
        String token = SDKManager.getInstance().getUserProvider().getToken();
        // A non-empty token with feedback state FEED_BACK_APPEAR shows the dot at once without a
        // network call; otherwise the server is asked.
        if(!StringUtils.isEmpty(token) && hasFeedbackFlag == FeedBackType.FEED_BACK_APPEAR.getValue())
        {
            updateMineTabFlag(true);
            return;
        }
        else {
            FastRequestBuilder.getInstance().getRedFlag(new Response.Listener()
            {
                @Override
                public void onResponse(Object response)
                {
                    onFlagResponse((FlagResponse) response);
                }

                /**
                 * 红点接口返回值处理.
                 */
                public void onFlagResponse(FlagResponse response)
                {
                    // A null or unsuccessful response changes nothing: neither the tab nor the
                    // message check is updated.
                    if (null != response && response.isSuccess())
                    {
                        boolean redFlag = false;
                        RedFlag redFlagData = response.getData();
                        // A server redFlag of 0 means the dot is shown; any other value, e.g. 1,
                        // passes the decision to the message check.
                        if (redFlagData.getRedFlag() == 0)
                        {
                            redFlag = true;
                        }
                        Log.d("TAB_RED_FLAG.....", "如果我的模块总的有红点"+redFlag);
                        if (redFlag)
                        {
                            updateMineTabFlag(redFlag);
                        } else
                        {
                            // 如果我的模块没有红点，继续去查消息模块
                            refreshMessageFlag();
                        }
                    }

                }
            }, new WacErrorListener()
            {
                @Override
                public void onErrorResponse(WacError error)
                {
                    // A failed request does not clear the dot; it defers to the message center
                    // instead.
                    refreshMessageFlag();
                }
            }).send();
        }
    }

    public void refreshMessageFlag()
    {
        NeutronManage.getInstance().call("nt://sdk-message/newmsgcount", null, new INeutronCallBack()
        {
            @Override
            public void onDone(Object data)
            {
                handleMessageCount((Map) data);
            }

            public void handleMessageCount(Map<String, Object> data)
            {
                boolean messageFlag = false;
                if (data != null)
                {
                    // The dot is shown only when hasNew is present and is Boolean true; a missing
                    // key, a non-Boolean value or null data all give false.
                    if (data.containsKey("hasNew"))
                    {
                        if (data.get("hasNew") instanceof Boolean)
                        {
                            messageFlag = (boolean) data.get("hasNew");
                            Log.d("TAB_RED_FLAG.....", "消息中心有红点"+messageFlag);
                        }
                    }
                }

                updateMineTabFlag(messageFlag);
            }

            @Override
            public void onError(Error e)
            {
                // A message-center error hides the dot.
                updateMineTabFlag(false);
            }
        });
    }

    public void updateMineTabFlag(final boolean isMineFlag)
    {
        NeutronManage.getInstance().call("nt://sdk-warehouse/get-tab-bar-info", null, new INeutronCallBack()
        {
            @Override
            public void onDone(Object data)
            {
                handleTabInfo((String) data);
            }

            public void handleTabInfo(String data)
            {
                Log.d(TAG, "NEUTRON_FETCH_TAB_INFO: " + data);

                TabIndexConfig tabIndexConfig = null;
                try
                {
                    Gson gson = new Gson();
                    tabIndexConfig = gson.fromJson(data, TabIndexConfig.class);
                    // A parse or number-format error in the tab info drops the rest of the update
                    // silently, and tabs before the failing one keep the state already sent.
                    if (tabIndexConfig != null && tabIndexConfig.info != null && tabIndexConfig.info.size() != 0)
                    {
                        for (TabIndex tabIndex : tabIndexConfig.info)
                        {
                            int index = Integer.parseInt(tabIndex.index);
                            // Only the tab whose neutron is the mine TabHome route gets isMineFlag
                            // and every other tab is hidden, so with tabs 0 to 3 and mine at 3,
                            // three hide calls and one show call are made.
                            if("nt://provident-fund-mine/TabHome".equals(tabIndex.neutron))
                                setTabIndicator(index, isMineFlag);
                            else
                                setTabIndicator(index, false);
                        }
                    }
                } catch (Exception ignored)
                {
                }
            }

            // An error fetching the tab info leaves all indicators as they were.
            @Override
            public void onError(Error e)
            {

            }

        });
    }


    public void setTabIndicator(final int tabIndex, boolean isShowIndicator)
    {
        String url = "nt://sdk-warehouse/hide-indicator";
        if (isShowIndicator)
            url = "nt://sdk-warehouse/show-indicator";
        // The bundle body is a JSON object such as {"index":2} naming the tab to show or hide.
        IBundle bundle = BundleFactory.getInstance().generateBundle(url);
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("index", tabIndex);
            bundle.setContent(jsonObject.toString());
            NeutronManage.getInstance().call(bundle);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
