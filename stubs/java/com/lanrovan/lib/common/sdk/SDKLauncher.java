// Stand-in for the common library's SDK launcher contract.
package com.lanrovan.lib.common.sdk;

public interface SDKLauncher {
    HostLifecycleCallback getHostLifecycleCallback();
}
