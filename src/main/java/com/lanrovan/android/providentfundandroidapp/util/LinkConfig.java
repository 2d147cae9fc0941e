/*
 * Registers the URL processors that UrlDistributor dispatches to, each with an optional first
 * string (null for the scheme handlers) and one or more further strings. nt links go to
 * NeutronBridge, microfund links to UrlUtils and web links to the web view. The remaining handlers
 * return mock share auth info, turn push messages into tracked notifications, and open the share
 * panel from a link's query parameters. registerProcessors must run before a matching URL is
 * distributed.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.wacai.webview.WebViewSDK;
import com.lanrovan.android.neutronbridge.NeutronBridge;
import com.lanrovan.android.providentfundandroidapp.bean.GJJShareJsonData;
import com.lanrovan.android.pushsdk.data.PushMessage;
import com.lanrovan.dijin.base.network.MicrofundSkyline;
import com.lanrovan.dijin.base.rn.UrlUtils;
import com.lanrovan.dijin.base.share.MockAuthInfo;
import com.lanrovan.lib.common.assist.Log;
import com.lanrovan.lib.link.Processor;
import com.lanrovan.lib.link.UrlDistributor;
import com.lanrovan.lib.link.result.NilResultData;
import com.lanrovan.lib.link.result.ObjectResultData;
import com.lanrovan.lib.link.result.ResultData;
import com.lanrovan365.share.AuthType;
import com.lanrovan365.share.IAuthInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkConfig
{

    LinkConfig()
    {}

    public static void registerProcessors()
    {
        UrlDistributor.register(new Processor()
        {
            @Override
            public ResultData process(Context context, String url, Object extra)
            {
                // Non-Activity contexts are ignored because NeutronBridge.call takes an Activity;
                // it gets the URL, an empty JSON parameter object and no callback.
                if (context instanceof Activity)
                {
                    NeutronBridge.call(url, "{}", ((Activity) context), null);
                }

                return new NilResultData();
            }

        }, null, "nt");

        UrlDistributor.register(new Processor()
        {

            @Override
            public ResultData process(Context context, String url, Object extra)
            {
                Log.d("microfund", "消息中心:" + url);

                // Unlike the nt handler, this casts without a check, so the caller must pass an
                // Activity or a ClassCastException is thrown.
                UrlUtils.openUrl(url, (Activity) context);
                return new NilResultData();
            }
        }, null, "microfund");


        UrlDistributor.register(new Processor()
        {
            @Override
            public ResultData process(Context context, String url, Object extras)
            {
                // Both http and https URLs open in the SDK web view with whatever context is
                // given.
                WebViewSDK.open(context, url);
                return new NilResultData();
            }
        }, null, "http", "https");

        UrlDistributor.register(new Processor()
        {
            @Override
            public ResultData process(Context context, String url, Object extra)
            {
                ArrayList<IAuthInfo> authInfoList = new ArrayList<IAuthInfo>();
                // With no extra, all five mock auth entries are returned in this fixed order;
                // otherwise extra must be an AuthType and the list holds only the matching entry.
                if (extra == null)
                {
                    authInfoList.add(new MockAuthInfo(AuthType.TYPE_QQ));
                    authInfoList.add(new MockAuthInfo(AuthType.TYPE_QQ_ZONE));
                    authInfoList.add(new MockAuthInfo(AuthType.TYPE_SINA_WEIBO));
                    authInfoList.add(new MockAuthInfo(AuthType.TYPE_WEIXIN_CIRCLE));
                    authInfoList.add(new MockAuthInfo(AuthType.TYPE_WEIXIN));
                }
                else
                {
                    AuthType authType = (AuthType) extra;
                    switch (authType)
                    {
                        case TYPE_QQ:
                            authInfoList.add(new MockAuthInfo(AuthType.TYPE_QQ));
                            break;
                        case TYPE_QQ_ZONE:
                            authInfoList.add(new MockAuthInfo(AuthType.TYPE_QQ_ZONE));
                            break;
                        case TYPE_SINA_WEIBO:
                            authInfoList.add(new MockAuthInfo(AuthType.TYPE_SINA_WEIBO));
                            break;
                        case TYPE_WEIXIN_CIRCLE:
                            authInfoList.add(new MockAuthInfo(AuthType.TYPE_WEIXIN_CIRCLE));
                            break;
                        case TYPE_WEIXIN:
                            authInfoList.add(new MockAuthInfo(AuthType.TYPE_WEIXIN));
                            break;
                        default:
                            // An AuthType outside the five handled cases yields a one-element list
                            // holding null, not an empty list.
                            authInfoList.add(null);
                            break;
                    }
                }
                // With extra TYPE_WEIXIN, for example, the wrapped list holds a single
                // MockAuthInfo for that type.
                return new ObjectResultData(authInfoList);
            }

        }, "AuthInfoList", "get");

        UrlDistributor.register(new Processor()
        {
            @Override
            public ResultData process(Context context, String url, Object data)
            {

                // Data that is not a PushMessage is ignored, and this handler returns null in
                // every case rather than a NilResultData.
                if (data instanceof PushMessage)
                {
                    PushMessage pushMessage = (PushMessage) data;
                    String title = pushMessage.getTitle();
                    // A JSONException skips only the tracking event; the notification below is
                    // still shown.
                    try
                    {
                        JSONObject jsonObject = new JSONObject();
                        // The incoming url is reported as the advert id and the message title as
                        // the advert name; empty values are left out of the event.
                        if (!TextUtils.isEmpty(url))
                        {
                            jsonObject.put("wjf_advert_id", url);
                        }
                        if (!TextUtils.isEmpty(title))
                        {
                            jsonObject.put("wjf_advert_name", title);
                        }
                        MicrofundSkyline.buryPoint("wjf_getpushmsg", jsonObject,true);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    com.lanrovan.android.pushsdk.utils.Log.d("push~~~~~~", "handlePushMessage:" + pushMessage.toString());

                    // Passes the processor's context, which showNotification swaps for the SDK
                    // context when it is null.
                    HandlePushUtil.showNotification(pushMessage, context);
                }
                return null;
            }
        }, "handleNotification", "lanrovan");

        UrlDistributor.register(new Processor()
        {
            @Override
            public ResultData process(Context context, String url, Object data)
            {

                if (context instanceof Activity)
                {
                    // The share link carries title, url, imgurl, description and type as query
                    // parameters; missing ones come back null and are set as null.
                    Uri uri = Uri.parse(url);
                    String title = uri.getQueryParameter("title");
                    String shareUrl = uri.getQueryParameter("url");
                    String imgUrl = uri.getQueryParameter("imgurl");
                    String description = uri.getQueryParameter("description");
                    String type = uri.getQueryParameter("type");

                    GJJShareJsonData shareData = new GJJShareJsonData();
                    shareData.setTitle(title);
                    shareData.setDescription(description);
                    shareData.setImage(imgUrl);
                    shareData.setUrl(shareUrl);
                    shareData.setChannelList(null);
                    if (!TextUtils.isEmpty(type))
                    {
                        // type must be a decimal integer channel code; a value such as "abc" makes
                        // Integer.valueOf throw NumberFormatException.
                        shareData.getChannelList().add(Integer.valueOf(type));
                    }
                    // Sharing happens only for Activity contexts; this handler also returns null.
                    GJJNeutronUtils.share((Activity) context, shareData, null);

                }
                return null;
            }
        }, "share", "lanrovan");
    }



    private static class SchemeInfo
    {
    }
}
