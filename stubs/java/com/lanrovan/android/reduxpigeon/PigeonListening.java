// Stand-in for the redux-pigeon SDK's listener: handles one named message from the React Native side.
package com.lanrovan.android.reduxpigeon;

import android.app.Activity;

public interface PigeonListening<T> {
    void run(Activity activity, T data, PigeonPromise promise);
}
