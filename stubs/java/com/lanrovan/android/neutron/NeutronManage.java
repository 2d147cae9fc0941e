// Stand-in for the neutron router: keeps the @Target methods of registered services and dispatches nt:// calls to them.
package com.lanrovan.android.neutron;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrovan.android.neutron.annotation.Target;
import com.lanrovan.android.neutron.router.IBundle;
import com.lanrovan.android.neutron.router.INeutronCallBack;
import com.lanrovan.android.neutron.router.Params;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class NeutronManage {

    private static final String TAG = "Neutron";
    private static final NeutronManage INSTANCE = new NeutronManage();
    private final Map<String, Object> services = new HashMap<>();
    private final Map<String, Method> methods = new HashMap<>();

    public static NeutronManage getInstance() {
        return INSTANCE;
    }

    public void register(Object service) {
        for (Method method : service.getClass().getMethods()) {
            Target target = method.getAnnotation(Target.class);
            if (target != null) {
                // module_path_stamp_n -> nt://module/path
                String name = target.value();
                name = name.substring(0, name.lastIndexOf('_'));
                name = name.substring(0, name.lastIndexOf('_'));
                String url = "nt://" + name.replaceFirst("_", "/");
                method.setAccessible(true);
                services.put(url, service);
                methods.put(url, method);
                Log.d(TAG, "register " + url);
            }
        }
    }

    public Object call(IBundle bundle) {
        final Object[] result = new Object[1];
        call(bundle, null, new INeutronCallBack() {
            @Override
            public void onDone(Object data) {
                result[0] = data;
            }

            @Override
            public void onError(Error error) {
            }
        });
        return result[0];
    }

    public void call(String url, Activity activity, INeutronCallBack callBack) {
        dispatch(url, null, activity, callBack);
    }

    public void call(IBundle bundle, Activity activity, INeutronCallBack callBack) {
        dispatch(bundle.getUrl(), bundle.getContent(), activity, callBack);
    }

    private void dispatch(String url, String content, Activity activity, INeutronCallBack callBack) {
        Uri uri = Uri.parse(url);
        // The URL's query parameters, with the content's own keys winning over them.
        if (content == null || !uri.getQueryParameterNames().isEmpty()) {
            JSONObject params = new JSONObject();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            if (content != null) {
                params.putAll(JSON.parseObject(content));
            }
            content = params.toJSONString();
        }
        Log.d(TAG, "call " + url + " " + content);
        if (callBack == null) {
            callBack = new INeutronCallBack() {
                @Override
                public void onDone(Object result) {
                }

                @Override
                public void onError(Error error) {
                }
            };
        }
        String key = uri.getScheme() + "://" + uri.getAuthority() + uri.getPath();
        Method method = methods.get(key);
        if (method == null) {
            Log.d(TAG, "no neutron target: " + url);
            callBack.onError(new Error("no neutron target: " + url));
            return;
        }
        Params params = new Params();
        params.setContent(content);
        try {
            method.invoke(services.get(key), activity, params, callBack);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
