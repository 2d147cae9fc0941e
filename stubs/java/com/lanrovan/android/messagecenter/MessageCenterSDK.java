// Stand-in for the message-centre SDK: answers nt://sdk-message/newmsgcount with {"hasNew": …}, true while a message
// the server lists for the message centre (GET Api.HOST/api/message/list, each with a read flag) is unread.
package com.lanrovan.android.messagecenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;
import com.lanrovan.dijin.base.network.Api;
import com.lanrovan.dijin.base.network.Header;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.waicai.network.json.NetworkJsonRequest;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class MessageCenterSDK {

    @Target("sdk-message_newmsgcount_0_1")
    public void newMsgCount(Activity activity, Params params, final INeutronCallBack callBack) {
        new NetworkJsonRequest<Map<String, Object>>()
                .setUrl(Api.HOST + "/api/message/list")
                .setHeaders(Header.initHeads())
                .setParser(new ResponseParser<Map<String, Object>>() {
                    @Override
                    public Response<Map<String, Object>> parse(NetworkResponse response) {
                        try {
                            JSONArray messages = JSON.parseObject(new String(response.data, StandardCharsets.UTF_8)).getJSONArray("data");
                            boolean hasNew = false;
                            for (int i = 0; i < messages.size(); i++) {
                                hasNew |= !messages.getJSONObject(i).getBooleanValue("read");
                            }
                            return Response.success(Collections.<String, Object>singletonMap("hasNew", hasNew), null);
                        } catch (RuntimeException e) {
                            return Response.error(new ParseError(e));
                        }
                    }
                })
                .setResponseListener(new Response.Listener<Map<String, Object>>() {
                    @Override
                    public void onResponse(Map<String, Object> count) {
                        callBack.onDone(count);
                    }
                })
                .setErrorListener(new WacErrorListener() {
                    @Override
                    public void onErrorResponse(WacError error) {
                        callBack.onError(new Error(error.getErrMsg()));
                    }
                })
                .send();
    }
}
