package com.lanrovan.android.djcube.component;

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
}
