/*
 * Drives BuyPointActivity with Robolectric, reaching it the way a user does: from the settings tab
 * of MainActivity, for devices chosen with Server.asDevice. The tests cover the point total in the
 * toolbar, purchases that end without a ready billing client, a member who may not buy, and a
 * credited purchase. That purchase is made by calling the private insertMemberPoint directly, then
 * followed to the history list and back to the settings tab.
 */
package com.brinorel.stocktheme;

import static com.brinorel.stocktheme.Server.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class BuyPointActivityTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /**
     * Kept from openFromSettings so a test can pause and resume MainActivity after a purchase.
     */
    private ActivityController<MainActivity> main;

    /** Starts the app as this device, opens the settings tab and taps its point row. */
    private BuyPointActivity openFromSettings(String androidId) {
        Server.asDevice(androidId);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The settings tab is opened only once the member has loaded, that is, once its seq is no
        // longer 0.
        Server.waitFor(() -> MainActivity.getMemberItem().seq != 0);
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_setting);
        Server.idle();
        main.get().findViewById(R.id.pointLayout).performClick();
        return Server.started(main.get(), BuyPointActivity.class);
    }

    private static String started(BuyPointActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent gives the class of the screen it opens. An intent with no component,
        // such as one that opens a web page, gives its data URL instead.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void showsPointsAndBillingEndsWithoutPurchase() {
        BuyPointActivity activity = openFromSettings("stub-rich");
        assertEquals("20000 스탁", text(activity, R.id.toolbarPoint));

        activity.findViewById(R.id.pointBasic).performClick();
        activity.findViewById(R.id.pointPro).performClick();
        Server.idle();
        BillingClient billing = ReflectionHelpers.getField(activity, "billingClient");
        // Both taps leave the billing client not ready, with no screen started, the activity still
        // open and the total unchanged.
        assertFalse(billing.isReady());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("20000 스탁", text(activity, R.id.toolbarPoint));

        assertEquals(MemberPointListActivity.class.getName(), started(activity, R.id.fab));
        assertEquals(MemberPointListActivity.class.getName(), started(activity, R.id.toolbarPoint));
        assertEquals("https://app-help.example/etc/ask/link", started(activity, R.id.fab_help));
    }

    @Test
    public void noBuyMemberIsRefused() {
        BuyPointActivity activity = openFromSettings("stub-nobuy");
        activity.findViewById(R.id.pointBasic).performClick();
        assertEquals("구매할 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditedPurchaseIsRecordedAndShown() {
        // A nanoTime suffix gives a device id no earlier run used, so the member starts at 0
        // points.
        BuyPointActivity activity = openFromSettings("buy-" + System.nanoTime());
        assertEquals("0 스탁", text(activity, R.id.toolbarPoint));

        // Calls the private method by reflection with 1000 points, an order id and a token,
        // skipping the billing flow to test only what a credited purchase does.
        ReflectionHelpers.callInstanceMethod(activity, "insertMemberPoint", ClassParameter.from(int.class, 1000),
                ClassParameter.from(String.class, "GPA.0001"), ClassParameter.from(String.class, "token-0001"));
        Server.waitFor(() -> "포인트를 구매했습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The toolbar total rises from 0 to 1000 once the server has confirmed the purchase with
        // its toast.
        assertEquals("1000 스탁", text(activity, R.id.toolbarPoint));

        // the server keeps the record: the history screen lists it
        activity.findViewById(R.id.fab).performClick();
        MemberPointListActivity list = Robolectric.buildActivity(MemberPointListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.list);
        // A fresh member has exactly one history row, the purchase just made.
        Server.waitFor(() -> recyclerView.getAdapter().getItemCount() == 1);
        Server.idle();
        TextView point = recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.point);
        assertEquals("1000 스탁", point.getText().toString());

        // and the settings tab shows the new total when it resumes
        main.pause().resume();
        assertEquals("1,000", ((TextView) main.get().findViewById(R.id.mypoint)).getText().toString());
    }
}
