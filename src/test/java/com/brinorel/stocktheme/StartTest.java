/*
 * Checks that MainActivity, set up under Robolectric while the stub server runs, shows the right
 * fragment for each of its five bottom navigation tabs. Each tab is selected, the main looper is
 * idled, and then the NavHostFragment's primary fragment is compared with the class expected for
 * that tab.
 */
package com.brinorel.stocktheme;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Test
    public void appStartsWithItsFiveTabs() {
        Server.asDevice("start");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        // items and fragments are parallel arrays: the tab at index i must show the fragment class
        // at the same index, so both need the same order and length.
        int[] items = {R.id.navigation_theme, R.id.navigation_news, R.id.navigation_my, R.id.navigation_setting, R.id.navigation_rank};
        Class<?>[] fragments = {ThemeListFragment.class, MyStockNewsListFragment.class, MyStockListFragment.class, SettingFragment.class, ThemeRankFragment.class};
        for (int i = 0; i < items.length; i++) {
            navView.setSelectedItemId(items[i]);
            // Without idling, the fragment switch queued by the selection would still be pending,
            // and the previous tab's fragment would be read.
            Server.idle();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(fragments[i], shown.getClass());
        }
    }
}
