/*
 * Implements the SDK's HostInfoUpdater with no members of its own.
 */
package com.lanrovan.android.providentfundandroidapp;

import com.lanrovan.lib.common.sdk.HostInfoUpdater;

public class DjHostInfoUpdater implements HostInfoUpdater {
}
