// Stand-in for the neutron bridge's call-back: the answer of a bridged neutron call.
package com.lanrovan.android.neutronbridge;

public interface IBridgeCallback {
    void onDone(Object result);

    void onError(Error error);
}
