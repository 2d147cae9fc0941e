/*
 * Builds the host lists for the web view: hosts whose SSL errors are tolerated and hosts where
 * scripts may be inserted. Each list is a fixed built-in list extended by a JSON WhiteList stored
 * under ssk_white_list. registerSslWhiteList turns each SSL host into a URL regex and adds it to
 * SSlErrorWhiteListManager; the script list is only returned to callers. The stored JSON is reread
 * on every call, so results follow the latest saved value.
 */
package com.lanrovan.android.providentfundandroidapp;

import com.android.wacai.webview.SSlErrorWhiteListManager;
import com.google.gson.Gson;
import com.lanrovan.android.providentfundandroidapp.bean.WhiteList;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.lib.common.sdk.SDKManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WebViewWhiteListManager {

    public static void registerSslWhiteList() {
        List<String> regexes = buildUrlRegexes();
        for (String regex : regexes) {
            SSlErrorWhiteListManager.getInstance().add(regex);
        }
    }

    public static List<String> getSslWhiteList() {
        List<String> list = new ArrayList<>();
        list.add("app.xmhrss.gov.cn");
        list.add("grcx.dgsi.gov.cn");
        list.add("www.wzhrss.gov.cn");
        list.add("e.szsi.gov.cn");
        list.add("www.zhldj.gov.cn");
        list.add("www.sdwfhrss.gov.cn");
        list.add("gr.kf12333.cn");
        list.add("gr.kf12333.cn");
        list.add("110.188.66.14");
        list.add("www.xinjianggjjwt.com");
        list.add("puser.zjzwfw.gov.cn");
        list.add("wscx.xmgjj.gov.cn");
        list.add("grwsyw.bjgjj.gov.cn");
        list.add("www.zzz.gov.cn");
        list.add("housing.ccb.com");
        list.add("cx.lyzfgjj.gov.cn");
        // Stored entries are appended after the built-in ones, and duplicates are kept.
        List<String> localSSLList = loadWhiteListByType(WhiteList.Type.SSL_ERROR);
        if (localSSLList != null && !localSSLList.isEmpty()) {
            list.addAll(localSSLList);
        }
        return list;
    }

    public static List<String> getJsInsertWhiteList() {
        List<String> list = new ArrayList<>();
        list.add("110.188.66.14");
        list.add("www.xinjianggjjwt.com");
        list.add("puser.zjzwfw.gov.cn");
        list.add("wscx.xmgjj.gov.cn");
        list.add("grwsyw.bjgjj.gov.cn");
        list.add("www.zzz.gov.cn");
        list.add("housing.ccb.com");
        list.add("cx.lyzfgjj.gov.cn");

        List<String> localJsInsertList = loadWhiteListByType(WhiteList.Type.JS_INSERT);
        if (localJsInsertList != null && !localJsInsertList.isEmpty()) {
            list.addAll(localJsInsertList);
        }
        return list;
    }

    private static List<String> loadWhiteListByType(WhiteList.Type type) {
        try {
            // Any failure, including JSON that does not parse, yields null, and callers then use
            // only the built-in list.
            String whiteListStr = (String) SPUtil.get(SDKManager.getInstance().getContext(), "ssk_white_list", "");
            WhiteList whiteList = new Gson().fromJson(whiteListStr, WhiteList.class);
            return selectWhiteListByType(whiteList, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps SSL_ERROR to invalidSSL and JS_INSERT to pageMismatch. A null whiteList or any other
     * type gives null, and a returned list is the WhiteList's own field.
     */
    public static List<String> selectWhiteListByType(WhiteList whiteList, WhiteList.Type type) {
        if (whiteList != null) {
            if (type == WhiteList.Type.SSL_ERROR) {
                return whiteList.invalidSSL;
            } else if (type == WhiteList.Type.JS_INSERT) {
                return whiteList.pageMismatch;
            }
        }
        return null;
    }

    public static List<String> buildUrlRegexes() {
        List<String> urls = getSslWhiteList();
        List<String> regexes = new ArrayList<>();
        for (String url : urls) {
            String regex = String.format("^http(s?)://(?:[A-Za-z0-9-]+\\.)*(?:%s)(?::\\d+)?(?:[/?#][^\\s]*)?$", Pattern.quote(url));
            regexes.add(regex);
        }
        return regexes;
    }
}
