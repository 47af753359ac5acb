/*
 * Checks with Robolectric that tapping the get button of AdViewActivity grants the reward. The
 * test expects the toast, today's date stored through PrefLib, MainActivity.IS_AD_VIEW turned on
 * and the screen finishing.
 */
package com.brinorel.stocktheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.brinorel.stocktheme.lib.DateLib;
import com.brinorel.stocktheme.lib.PrefLib;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdViewActivityTest {
    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, before any activity is built.
        Server.start();
    }

    @Test
    public void watchingTheRewardedAdGrantsTheReward() {
        Server.asDevice("adview");
        // The flag is static and outlives other tests, so it is set false first, letting the final
        // check show that the tap turned it on.
        MainActivity.IS_AD_VIEW = false;
        AdViewActivity activity = Robolectric.buildActivity(AdViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdViewActivity.class)).setup().get();
        View get = activity.findViewById(R.id.get);
        assertEquals(View.VISIBLE, get.getVisibility());

        get.performClick();
        assertEquals("권한을 획득했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(DateLib.getInstance().getYearMonthDay(), new PrefLib(activity).getAdViewYmd());
        assertTrue(MainActivity.IS_AD_VIEW);
        assertTrue(activity.isFinishing());
    }
}
