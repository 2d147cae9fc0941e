// Stand-in for the common library's host info updater contract (no members are called).
package com.lanrovan.lib.common.sdk;

public interface HostInfoUpdater {
}
