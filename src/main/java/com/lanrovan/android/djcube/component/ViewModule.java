package com.lanrovan.android.djcube.component;

import com.lanrovan.android.djcube.entity.JsonConvertible;
import com.lanrovan.android.djcube.entity.Style;

import java.lang.reflect.Type;

/**
 * 首页模块View
 */
public interface ViewModule<T> {
    /**
     * render local cache content on view
     * @param data cache
     */
    void onCacheLoaded(T data);

    /**
     * render remote content on view
     * @param data remote data
     */
    void onRemoteLoaded(T data);

    /**
     * get content from remote server
     */
    void loadFromRemote();

    /**
     * get content from local cache
     */
    void loadFromCache();

    void setStyle(Style style);

    Style getStyle();

    void setVisible(boolean visible);

    void request(String api, Class clazz);

    void requestWithConverter(String api, JsonConvertible converter, Class<T> clazz);

    void requestWithType(String api, Type type);

    void loadCachedByType(String api, Type type);

    void loadCachedByApi(String api, Class<T> clazz);

    void loadCachedByKey(String key, Class<T> clazz);

    void cacheData(String key, T data);

    void setShouldRetry(boolean shouldRetry);

    void showError(Throwable throwable);
}
