/*
 * Holds DJCube's process-wide configuration in one eagerly created singleton: the host sets the
 * API host, image loader and click proxy, and the modules read them back. Clicks flow through
 * ClickHandler, which may first send the user through neutron's login page before handing the link
 * to the host's proxy. RemoteClient builds GET requests against the configured host and unwraps
 * the server's code/data envelope. Once DJCubeSDKLauncher registers it, the instance also relays
 * the user centre's login event onto EventBus.
 */
package com.lanrovan.android.djcube;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanrovan.android.djcube.entity.Clickable;
import com.lanrovan.android.djcube.entity.JsonConvertible;
import com.lanrovan.android.djcube.entity.event.UserChangeEvent;
import com.lanrovan.android.djcube.remote.listener.RemoteClientListener;
import com.lanrovan.android.djcube.util.CacheUtil;
import com.lanrovan.android.djcube.util.NeutronUtil;
import com.lanrovan.android.neutron.NeutronManage;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.dijin.base.bean.BaseEvent;
import com.lanrovan.dijin.base.network.Header;
import com.lanrovan.dijin.base.util.SPUtil;
import com.lanrovan.lib.wacvolley.toolbox.ResponseParser;
import com.lanrovan.lib.wacvolley.toolbox.WacError;
import com.lanrovan.lib.wacvolley.toolbox.WacErrorListener;
import com.waicai.network.json.NetworkJsonRequest;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * DJCube settings given by the app, and the click handler and remote client the modules use.
 */
public class DJCubeSDKManager {

    private static final String TAG = "DJCube";
    /**
     * Created when the class loads. getInstance always returns this same object, so the values the
     * host sets are visible to every module.
     */
    private static final DJCubeSDKManager INSTANCE = new DJCubeSDKManager();
    /**
     * One Gson instance shared by the envelope parse and the data parse.
     */
    private static final Gson GSON = new Gson();

    /**
     * Prefix for every RemoteClient URL. The api path is appended directly, so while host is unset
     * the URL begins with the text "null".
     */
    private String host;
    private String appCode;
    private String queryHost;
    /**
     * Null until the host sets it. The adapters call it without a check, so it must be set before
     * any module binds an image.
     */
    private DJCubeImageLoader imageLoader;
    /**
     * May stay null; ClickHandler.open then drops the click.
     */
    private DJCubeClickProxy clickProxy;
    /**
     * These are inner, non-static instances, so they read the manager's host and clickProxy at
     * call time, not at creation.
     */
    private final ClickHandler clickHandler = new ClickHandler();
    private final RemoteClient remoteClient = new RemoteClient();

    public static DJCubeSDKManager getInstance() {
        return INSTANCE;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setQueryHost(String queryHost) {
        this.queryHost = queryHost;
    }

    public void setImageLoader(DJCubeImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public DJCubeImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setClickProxy(DJCubeClickProxy clickProxy) {
        this.clickProxy = clickProxy;
    }

    public ClickHandler getClickHandler() {
        return clickHandler;
    }

    public RemoteClient getRemoteClient() {
        return remoteClient;
    }

    /**
     * The located city's code kept by the app ("" until located).
     */
    public String getCityCode(Context context) {
        return (String) SPUtil.get(context, "cityCode", "");
    }

    /**
     * The user centre's sign-in event, handed on to DJCube's pages as a UserChangeEvent.
     */
    @Subscribe
    public void onUserEvent(BaseEvent event) {
        // Only the login event is relayed; every other BaseEvent name is ignored.
        if ("EVENT_USER_LOGIN".equals(event.getName())) {
            EventBus.getDefault().post(new UserChangeEvent("login"));
        }
    }

    public class ClickHandler {

        /**
         * A link that needs login while nobody is signed in opens after sign-in; then the proxy opens it.
         */
        public void handle(final Clickable clickable) {
            if (clickable == null || TextUtils.isEmpty(clickable.link)) {
                return;
            }
            // Both conditions must hold: the item asks for login, and NeutronUtil reports that
            // nobody is signed in. Otherwise the link opens at once.
            if (clickable.needLogin && NeutronUtil.needLogin()) {
                // The login page answers asynchronously. On success the same clickable goes to the
                // proxy; on failure the click is only logged and dropped.
                NeutronManage.getInstance().call("nt://sdk-user/login", null, new INeutronCallBack() {
                    @Override
                    public void onDone(Object object) {
                        open(clickable);
                    }

                    @Override
                    public void onError(Error error) {
                        Log.d(TAG, "login failed: " + error.getMessage());
                    }
                });
            } else {
                open(clickable);
            }
        }

        private void open(Clickable clickable) {
            if (clickProxy != null) {
                clickProxy.onClick(clickable);
            }
        }
    }

    public class RemoteClient {

        /**
         * GET host + api; the answer {"code":0,"data":…} gives data parsed into type, also cached under the api.
         * A code other than 0 is an error. The converter is not used: no caller gives one.
         */
        public <T> void request(final String api, JsonConvertible converter, final Type type, final RemoteClientListener<T> listener) {
            // The request is built and sent in one chain, so each call makes exactly one network
            // request.
            new NetworkJsonRequest<T>()
                    .setUrl(host + api)
                    .setHeaders(Header.initHeads())
                    .setParser(new ResponseParser<T>() {
                        @Override
                        public Response<T> parse(NetworkResponse response) {
                            // Example: {"code":0,"data":[…]} yields the data parsed into type;
                            // {"code":3,"msg":"x"} yields an error with message x; {"code":3}
                            // yields the message "code 3".
                            try {
                                JsonObject body = GSON.fromJson(new String(response.data, "UTF-8"), JsonObject.class);
                                // A missing code field or malformed JSON throws here, and the
                                // catch turns it into a ParseError.
                                int code = body.get("code").getAsInt();
                                if (code != 0) {
                                    JsonElement msg = body.get("msg");
                                    return Response.error(new VolleyError(msg == null ? "code " + code : msg.getAsString()));
                                }
                                T data = GSON.fromJson(body.get("data"), type);
                                // No cache entry is passed, so Volley keeps nothing of this
                                // response; the listener stores the data through CacheUtil
                                // instead.
                                return Response.success(data, null);
                            } catch (Exception e) {
                                return Response.error(new ParseError(e));
                            }
                        }
                    })
                    .setResponseListener(new Response.Listener<T>() {
                        @Override
                        public void onResponse(T data) {
                            // Null data, for example a missing or JSON-null data field, is still
                            // delivered but is not cached, so the earlier entry for this api
                            // remains.
                            if (data != null) {
                                // The key is the api path alone, without the host.
                                CacheUtil.put(api, data);
                            }
                            listener.onResponse(data);
                        }
                    })
                    .setErrorListener(new WacErrorListener() {
                        @Override
                        public void onErrorResponse(WacError error) {
                            listener.onErrorResponse(error);
                        }
                    })
                    .send();
        }
    }
}
