/*
 * Base for module views that inflate their own layout into this LinearLayout and load typed data
 * from the remote client or from the cache. Every constructor inflates the layout from
 * getResourceId and then calls initViews, all before a subclass's own field initializers run and
 * before setStyle can be called, so style is still null there. Remote requests go through the SDK
 * manager's remote client; success goes to onRemoteLoaded and failure goes to showError as a
 * Throwable built from the WacError message. Cache loads read through CacheUtil and wait 200 ms.
 * They then deliver on the main thread through one shared subscriber to onCacheLoaded.
 */
package com.lanrovan.android.djcube.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrovan.android.djcube.DJCubeSDKManager;
import com.lanrovan.android.djcube.entity.JsonConvertible;
import com.lanrovan.android.djcube.entity.Style;
import com.lanrovan.android.djcube.remote.listener.RemoteClientListener;
import com.lanrovan.android.djcube.util.CacheUtil;
import com.lanrovan.lib.common.assist.Toaster;
import com.lanrovan.lib.wacvolley.toolbox.WacError;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.observers.Subscribers;

/**
 * 模块视图的常用接口实现
 */
public abstract class ViewModuleImpl<T> extends LinearLayout implements ViewModule<T> {

    /**
     * Set only through setStyle, which ViewModuleFactory calls after construction, so this is null
     * during initViews.
     */
    protected Style style;
    private boolean shouldRetry;

    public ViewModuleImpl(Context context) {
        super(context);
        inflateLayout();
    }

    public ViewModuleImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public ViewModuleImpl(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    /**
     * Attaches the inflated children directly to this view, so initViews can find them with
     * findViewById.
     */
    private void inflateLayout() {
        LayoutInflater.from(this.getContext()).inflate(getResourceId(), this, true);
        initViews();
    }

    @Override
    public void setStyle(Style style) {
        this.style = style;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public void setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden module takes no space in its parent layout.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Success goes to onRemoteLoaded; failure toasts the WacError message through showError. No
     * converter is passed.
     */
    @Override
    public void request(String api, Class clazz) {
        DJCubeSDKManager.getInstance().getRemoteClient().request(api, null, clazz, new RemoteClientListener<T>() {
            @Override
            public void onResponse(T t) {
                super.onResponse(t);
                onRemoteLoaded(t);
            }

            @Override
            public void onErrorResponse(WacError wacError) {
                super.onErrorResponse(wacError);
                showError(new Throwable(wacError.getMessage()));
            }
        });
    }

    /**
     * Routes success and failure the same way as request, but passes the converter to the remote
     * client and types the result by clazz.
     */
    @Override
    public void requestWithConverter(String api, JsonConvertible converter, Class<T> clazz) {
        DJCubeSDKManager.getInstance().getRemoteClient().request(api, converter, clazz, new RemoteClientListener<T>() {
            @Override
            public void onResponse(T t) {
                super.onResponse(t);
                onRemoteLoaded(t);
            }

            @Override
            public void onErrorResponse(WacError wacError) {
                super.onErrorResponse(wacError);
                showError(new Throwable(wacError.getMessage()));
            }
        });
    }

    /**
     * A reflective Type can describe a generic result, such as a list of items, which a plain
     * Class cannot; no converter is passed.
     */
    @Override
    public void requestWithType(String api, Type type) {
        DJCubeSDKManager.getInstance().getRemoteClient().request(api, null, type, new RemoteClientListener<T>() {
            @Override
            public void onResponse(T t) {
                super.onResponse(t);
                onRemoteLoaded(t);
            }

            @Override
            public void onErrorResponse(WacError wacError) {
                super.onErrorResponse(wacError);
                showError(new Throwable(wacError.getMessage()));
            }
        });
    }

    /**
     * The cache read runs on the calling thread as soon as this subscribes, because create has no
     * scheduler of its own; only the delivery of the value is delayed by 200 ms and moved to the
     * main thread.
     */
    @Override
    public void loadCachedByType(final String api, final Type type) {
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitCached((Subscriber) o);
            }

            public void emitCached(Subscriber<? super T> subscriber) {
                // The cast to T is unchecked after erasure, so it cannot fail at this point;
                // whatever CacheUtil returns is passed on unchanged.
                subscriber.onNext((T) CacheUtil.getByApi(api, type));
                subscriber.onCompleted();
            }
        }).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Subscribers.from(subscriber));
    }

    /**
     * Same delayed main-thread delivery as loadCachedByType, but the entry is looked up by api
     * with a plain Class.
     */
    @Override
    public void loadCachedByApi(final String api, final Class<T> clazz) {
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitCached((Subscriber) o);
            }

            public void emitCached(Subscriber<? super T> subscriber) {
                subscriber.onNext((T) CacheUtil.getByApi(api, clazz));
                subscriber.onCompleted();
            }
        }).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Subscribers.from(subscriber));
    }

    /**
     * Looks up by a caller-chosen key, the same key that cacheData stores under, with the same
     * delay and thread switch.
     */
    @Override
    public void loadCachedByKey(final String key, final Class<T> clazz) {
        Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitCached((Subscriber) o);
            }

            public void emitCached(Subscriber<? super T> subscriber) {
                subscriber.onNext((T) CacheUtil.getByKey(key, clazz));
                subscriber.onCompleted();
            }
        }).delay(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(Subscribers.from(subscriber));
    }

    /**
     * A later loadCachedByKey with the same key reads this entry back.
     */
    @Override
    public void cacheData(String key, T data) {
        CacheUtil.put(key, data);
    }

    @Override
    public void setShouldRetry(boolean shouldRetry) {
        this.shouldRetry = shouldRetry;
    }

    /**
     * 简单的错误处理
     *
     * @param throwable 错误
     */
    @Override
    public void showError(Throwable throwable) {
        // A null throwable shows nothing; subclasses may override this to show errors in another
        // way.
        if (throwable != null) {
            new Toaster(getContext()).show(throwable.getMessage());
        }
    }

    /**
     * Shared by all three cache loaders, each load through its own wrapper, so a completed load
     * does not unsubscribe the next; every value it receives goes to onCacheLoaded.
     */
    private Subscriber subscriber = new Subscriber<T>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Passing null means showError shows nothing, so a failed cache load produces no
            // toast.
            showError(null);
        }

        @Override
        public void onNext(T t) {
            onCacheLoaded(t);
        }
    };

    /**
     * Layout resource that every constructor inflates into this view.
     */
    public abstract int getResourceId();

    /**
     * Runs once from the constructor, right after inflation: the child views exist, but style is
     * null and subclass field initializers have not run yet.
     */
    public abstract void initViews();

}
