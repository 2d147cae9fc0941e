// Stand-in for the neutron router's call-back: the answer of a neutron target.
package com.lanrovan.android.neutron.router;

public interface INeutronCallBack {
    void onDone(Object result);

    void onError(Error error);
}
