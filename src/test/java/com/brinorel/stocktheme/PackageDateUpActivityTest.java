/*
 * Tests buying the basic and pro packages with points, and refusals when the points run short.
 * startAs registers a fresh device, records a purchase that gives its member points on the server,
 * starts MainActivity and waits until the member's seq is non-zero, the sign that the member has
 * loaded. open switches to a bottom tab, clicks a view and returns the screen it started; pick
 * sets the months spinner and returns the buy button's label; buyAndConfirm taps buy and accepts
 * the dialog. Results are checked on the screen, on the member read back from the server, and on
 * MainActivity after a pause and resume.
 */
package com.brinorel.stocktheme;

import static com.brinorel.stocktheme.Server.started;
import static com.brinorel.stocktheme.Server.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.brinorel.stocktheme.item.MemberItem;
import com.brinorel.stocktheme.lib.DateLib;
import com.brinorel.stocktheme.remote.RemoteService;
import com.brinorel.stocktheme.remote.ServiceGenerator;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackageDateUpActivityTest {
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    private final RemoteService service = ServiceGenerator.createService(RemoteService.class);
    /**
     * Holds the controller rather than just the activity, so the tests can pause and resume
     * MainActivity later.
     */
    private ActivityController<MainActivity> main;

    /** A new device whose member holds these points on the server; the app started as it. */
    private void startAs(String androidId, int points) throws Exception {
        // The nanoTime suffix gives each run a new member, so the points start at exactly the
        // amount recorded here.
        Server.asDevice(androidId + System.nanoTime());
        assertTrue(service.insertMemberPoint(MainActivity.DEVICE_ID, points, "GPA.1", "token", "포인트 구매 " + points)
                .execute().isSuccessful());
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // seq stays 0 until the member comes back from the server.
        Server.waitFor(() -> MainActivity.getMemberItem().seq != 0);
    }

    /** Taps the view on the tab and starts the screen it opens. */
    private <T extends Activity> T open(int tab, int view, Class<T> screen) {
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(tab);
        // Lets the tab switch settle before the tab's view is clicked.
        Server.idle();
        main.get().findViewById(view).performClick();
        return started(main.get(), screen);
    }

    /** Picks the months in the spinner and returns the buy button's text. */
    private static String pick(Activity activity, int position) {
        ((Spinner) activity.findViewById(R.id.buyCntList)).setSelection(position);
        Server.idle();
        return text(activity, R.id.buy);
    }

    private static void buyAndConfirm(Activity activity) {
        activity.findViewById(R.id.buy).performClick();
        // Lets the dialog show, so getLatestDialog returns it rather than null.
        Server.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void basicPackageIsBoughtWithPoints() throws Exception {
        startAs("basic-", 6000);
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.adLayout).getVisibility());
        Activity activity = open(R.id.navigation_setting, R.id.packageDate, MaxBasicPackageDateUpActivity.class);
        assertEquals("없음", text(activity, R.id.date));
        assertEquals("6000 스탁", text(activity, R.id.toolbarPoint));

        // Position 1 is the discounted multi-month choice at 5,000 and position 0 is one month at
        // 1,000; buying position 1 with 6000 points leaves 6000 − 5000 = 1000.
        assertEquals("기본 정액권 구매 (1개월 할인. 5,000스탁)", pick(activity, 1));
        assertEquals("기본 정액권 구매 (1,000스탁)", pick(activity, 0));
        pick(activity, 1);
        buyAndConfirm(activity);
        // Position 1 runs for six months, so the expected end date is six months on.
        String end = DateLib.getInstance().getAfterMonthYmd(null, 6);
        Server.waitFor(() -> end.equals(text(activity, R.id.date)));
        assertEquals("1000 스탁", text(activity, R.id.toolbarPoint));

        // Reading the member back shows that the end date and the remaining points were stored on
        // the server, not only displayed.
        MemberItem onServer = service.selectMember(MainActivity.DEVICE_ID, "", "43").execute().body();
        assertEquals(end, onServer.maxPackageDate);
        assertEquals(1000, onServer.themePoint);

        // back on the settings tab: the new end date and points; a package member sees no ads
        main.pause().resume();
        assertEquals(end, text(main.get(), R.id.packageDate));
        assertEquals("1,000", text(main.get(), R.id.mypoint));
        assertEquals(View.GONE, main.get().findViewById(R.id.adLayout).getVisibility());
    }

    @Test
    public void proPackageIsBoughtFromThemeRank() throws Exception {
        startAs("pro-", 2000);
        Activity activity = open(R.id.navigation_rank, R.id.updateLayout, MaxProPackageDateUpActivity.class);
        assertEquals("없음", text(activity, R.id.date));
        assertEquals("2000 스탁", text(activity, R.id.toolbarPoint));

        // The pro prices are 10,000 for the discounted choice and 2,000 for one month; buying one
        // month with 2000 points leaves 0.
        assertEquals("프로 정액권 구매 (1개월 할인. 10,000스탁)", pick(activity, 1));
        assertEquals("프로 정액권 구매 (2,000스탁)", pick(activity, 0));
        buyAndConfirm(activity);
        String end = DateLib.getInstance().getAfterMonthYmd(null, 1);
        Server.waitFor(() -> end.equals(text(activity, R.id.date)));
        assertEquals("0 스탁", text(activity, R.id.toolbarPoint));
        assertEquals(end, service.selectMember(MainActivity.DEVICE_ID, "", "43").execute().body().maxProPackageDate);

        // the rank tab now updates at the pro speed
        main.pause().resume();
        assertEquals("갱신속도: 최고", text(main.get(), R.id.updateSpeed));
    }

    @Test
    public void tooFewPointsOrTheServersRefusalBuyNothing() throws Exception {
        startAs("short-", 1000);
        Activity activity = open(R.id.navigation_setting, R.id.packageDate, MaxBasicPackageDateUpActivity.class);

        pick(activity, 1);
        // 1000 points can't cover 5,000, so buy shows the shortage toast and starts
        // BuyPointActivity without any confirm dialog.
        activity.findViewById(R.id.buy).performClick();
        assertEquals("포인트가 부족합니다. 포인트를 먼저 구매해주세요!", ShadowToast.getTextOfLatestToast());
        assertEquals(BuyPointActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        // the points are spent elsewhere meanwhile: the server refuses and nothing changes here
        assertTrue(service.updateMemberMaxProPackageDateBuy(MainActivity.DEVICE_ID, 1, 1000, "2099-01-01").execute().isSuccessful());
        pick(activity, 0);
        buyAndConfirm(activity);
        // The server's refusal shows the error toast, and neither the date nor the points on
        // screen change.
        Server.waitFor(() -> "오류가 발생했습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("없음", text(activity, R.id.date));
        assertEquals("1000 스탁", text(activity, R.id.toolbarPoint));
    }
}
