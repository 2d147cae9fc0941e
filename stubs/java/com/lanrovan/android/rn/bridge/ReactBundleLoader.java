// Stand-in for the React Native bridge SDK's bundle loader (the RN engine is not rebuilt: logs and emits the description).
package com.lanrovan.android.rn.bridge;

import android.util.Log;

import com.lanrovan.android.rn.bridge.vo.BundleLoadDescription;

import rx.Observable;

public class ReactBundleLoader {

    public static Observable<BundleLoadDescription> loadBundle(BundleLoadDescription description) {
        Log.d("ReactBundleLoader", "loadBundle " + description);
        return Observable.just(description);
    }
}
