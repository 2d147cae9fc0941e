// Stand-in for the redux-pigeon SDK's promise: keeps the answer that the React Native side reads.
package com.lanrovan.android.reduxpigeon;

import android.util.Log;

public class PigeonPromise {

    private Object result;

    public void resolve(Object result) {
        this.result = result;
        Log.d("Pigeon", "resolve " + result);
    }

    public void reject(String message) {
        Log.d("Pigeon", "reject " + message);
    }

    public Object getResult() {
        return result;
    }
}
