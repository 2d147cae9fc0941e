/*
 * Hooks the tab red-dot refresh into the pigeon message bus, so each dispatch under redFlagKey
 * re-runs TabBarStyleUtil.refreshRedFlag.
 */
package com.lanrovan.android.providentfundandroidapp.util;

import android.app.Activity;

import com.lanrovan.android.reduxpigeon.PigeonListening;
import com.lanrovan.android.reduxpigeon.PigeonManager;
import com.lanrovan.android.reduxpigeon.PigeonPromise;

public class AppPigeonRegisterManager
{
    public static String redFlagKey = "PIGEON_KEY_RED_FLAG";

    public static void register()
    {
        // Call once before the key is dispatched; the listener ignores its activity, payload and
        // promise.
        PigeonManager.getInstance().register(redFlagKey, null, new PigeonListening()
        {
            @Override
            public void run(Activity activity, Object o, PigeonPromise pigeonPromise)
            {
                TabBarStyleUtil.getInstance().refreshRedFlag();
            }
        });
    }


}
