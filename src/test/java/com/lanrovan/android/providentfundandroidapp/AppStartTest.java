/*
 * Checks the whole cold start. The Robolectric application must be the manifest's MainApplication
 * and the same object MainApplicationLike hands out. The launcher path through LaunchActivity must
 * then end on MainActivity, whose tab bar holds five tabs.
 */
package com.lanrovan.android.providentfundandroidapp;

import com.lanrovan.android.providentfundandroidapp.activity.MainActivity;
import com.lanrovan.android.warehouse.TabBar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherStartsThroughMainApplicationAndReachesMainScreen() throws Exception {
        assertTrue(app() instanceof MainApplication);
        assertEquals(app(), MainApplicationLike.getInstanceApplication());

        MainActivity main = launchMain();

        TabBar tabBar = main.findViewById(R.id.tabBar);
        assertEquals(5, tabBar.getTabBarStyle().tabStatuses.length);
    }
}
