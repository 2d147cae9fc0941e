/*
 * The host's hook, which DJCubeSDKManager's click handler calls to open a link.
 */
package com.lanrovan.android.djcube;

import com.lanrovan.android.djcube.entity.Clickable;

/**
 * Opens a clicked link; the host app gives one.
 */
public interface DJCubeClickProxy {

    void onClick(Clickable clickable);
}
